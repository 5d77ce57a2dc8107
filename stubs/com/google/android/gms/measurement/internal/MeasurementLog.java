// Stand-in for play-services-measurement (Firebase Analytics) internal logger; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementLog {
    public final LogChannel f = new LogChannel(), g = new LogChannel(), i = new LogChannel(), k = new LogChannel(), l = new LogChannel(),
            m = new LogChannel(), n = new LogChannel();

    public static Object x(String appId) {
        return appId;
    }
}
