// Stand-in for play-services-measurement (Firebase Analytics) internal long preference; no registry serves it.
package com.google.android.gms.measurement.internal;

public class LongPreference {
    public long get() {
        return 0L;
    }

    public void set(long value) {
    }
}
