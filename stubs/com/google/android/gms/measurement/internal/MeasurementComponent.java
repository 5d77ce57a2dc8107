// Stand-in for play-services-measurement (Firebase Analytics) internal component base; no registry serves it.
package com.google.android.gms.measurement.internal;

public class MeasurementComponent {
    public Object app;
    public boolean initialized;

    public MeasurementComponent() {
    }

    public MeasurementComponent(Object app) {
        this.app = app;
    }

    public MeasurementWorker worker() {
        return null;
    }

    public MeasurementLog log() {
        return null;
    }

    public MeasurementPrefs prefs() {
        return null;
    }

    public MeasurementUtils utils() {
        return null;
    }

    public void t() {
    }

    public void x() {
    }

    public void initialize() {
    }
}
