// Stand-in for play-services-measurement (Firebase Analytics) internal receiver component; no registry serves it.
package com.google.android.gms.measurement.internal;

public class ReceiverComponent extends MeasurementComponent {
    public ReceiverComponent(Scion app) {
        super(app);
    }

    public void v() {
    }
}
