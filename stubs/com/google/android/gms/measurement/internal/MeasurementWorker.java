// Stand-in for play-services-measurement (Firebase Analytics) internal measurement worker; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementWorker {
    public void t() {
    }

    public void post(Runnable runnable) {
    }

    public void F() {
    }
}
