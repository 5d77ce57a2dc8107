// Stand-in for play-services-measurement (Firebase Analytics) internal long preference; no registry serves it.
package com.google.android.gms.measurement.internal;

public class LongPreference {
    public long g() {
        return 0L;
    }

    public void h(long value) {
    }
}
