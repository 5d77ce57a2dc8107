// Stand-in for play-services-measurement (Firebase Analytics) internal manager's event listener; no registry serves it.
package com.google.android.gms.measurement.internal;

public class ManagerEventListener {
    public MeasurementManager manager;
}
