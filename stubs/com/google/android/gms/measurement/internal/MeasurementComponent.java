// Stand-in for play-services-measurement (Firebase Analytics) internal component base; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementComponent {
    public Object a;
    public boolean b;

    public MeasurementComponent() {
    }

    public MeasurementComponent(Object app) {
        this.a = app;
    }

    public MeasurementWorker c() {
        return null;
    }

    public MeasurementLog e() {
        return null;
    }

    public MeasurementPrefs r() {
        return null;
    }

    public MeasurementUtils s() {
        return null;
    }

    public void t() {
    }

    public void x() {
    }

    public void y() {
    }
}
