// Stands for the privacysandbox ads request converters of MeasurementManagerImplCommon (delete / web source / web trigger), which the R8 build reduced to static calls that never return.
package compat;

public final class MeasurementCompat {
    private MeasurementCompat() {
    }

    public static void deleteRegistrations() {
    }

    public static void registerWebSource() {
    }

    public static void registerWebTrigger() {
    }
}
