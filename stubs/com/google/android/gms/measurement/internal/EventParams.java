// Stand-in for play-services-measurement (Firebase Analytics) internal event parameters parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
