// Stands for a play-services-measurement internal (no registry serves it): the holder read in DispatchTask kind 0.
package measurement;

public class MeasurementHolder {
    public Object g;
}
