// Stand-in for play-services-measurement (Firebase Analytics) internal service client; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

public class MeasurementServiceClient extends MeasurementComponent {
    public MeasurementService service;

    public MeasurementServiceClient(Scion app) {
        super(app);
    }

    public void C(Runnable runnable) {
    }

    public void D(AtomicReference reference) {
    }

    public void E(boolean flag) {
    }

    public void F() {
    }

    public void G() {
    }

    public void K() {
    }

    public AppMetadataParcel M(boolean flag) {
        return null;
    }

    public MeasurementFrontend u() {
        return null;
    }
}
