// Stand-in for play-services-measurement (Firebase Analytics) internal worker-bound task owner; no registry serves it.
package com.google.android.gms.measurement.internal;

public class WorkerTaskOwner {
    public void b() {
    }

    public MeasurementWorker worker() {
        return null;
    }
}
