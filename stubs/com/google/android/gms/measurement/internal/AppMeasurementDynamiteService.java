// Stand-in for play-services-measurement (Firebase Analytics) internal AppMeasurementDynamiteService (its scion field); no registry serves it.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public Scion scion;
}
