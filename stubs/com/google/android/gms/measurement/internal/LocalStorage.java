// Stand-in for play-services-measurement (Firebase Analytics) internal local storage; no registry serves it.
package com.google.android.gms.measurement.internal;

public class LocalStorage extends MeasurementComponent {
    public LocalStorage(Scion app) {
        super(app);
    }

    public void C() {
    }
}
