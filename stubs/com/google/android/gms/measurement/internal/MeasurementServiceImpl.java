// Stand-in for play-services-measurement (Firebase Analytics) internal measurement service implementation; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementServiceImpl {
    public MeasurementManager manager;

    public void y(EventParcel event, AppMetadataParcel metadata) {
    }
}
