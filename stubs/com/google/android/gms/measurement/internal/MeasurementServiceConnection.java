// Stand-in for play-services-measurement (Firebase Analytics) internal service connection; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementServiceConnection {
    public MeasurementServiceClient client;
}
