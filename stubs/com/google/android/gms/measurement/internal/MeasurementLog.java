// Stand-in for play-services-measurement (Firebase Analytics) internal logger; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementLog {
    public final LogChannel error = new LogChannel(), g = new LogChannel(), warn = new LogChannel(), k = new LogChannel(), info = new LogChannel(),
            debug = new LogChannel(), verbose = new LogChannel();

    public static Object x(String appId) {
        return appId;
    }
}
