// Stand-in for play-services-measurement (Firebase Analytics) internal local storage; no registry serves it.
package com.google.android.gms.measurement.internal;

public class j0_2 extends t1_2 {
    public j0_2(k1_2 app) {
        super(app);
    }

    public void C() {
    }
}
