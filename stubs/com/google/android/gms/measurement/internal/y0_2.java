// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer state; no registry serves it.
package com.google.android.gms.measurement.internal;

public class y0_2 {
    public k1_2 b;

    public boolean c() {
        return false;
    }

    public boolean d() {
        return false;
    }
}
