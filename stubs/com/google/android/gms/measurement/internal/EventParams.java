// Stand-in for play-services-measurement (Firebase Analytics) internal event parameters parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class EventParams {
    public final Bundle m;

    public EventParams(Bundle bundle) {
        this.m = bundle;
    }

    public Bundle c() {
        return new Bundle(m);
    }
}
