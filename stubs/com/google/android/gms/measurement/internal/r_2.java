// Stand-in for play-services-measurement (Firebase Analytics) internal receiver component; no registry serves it.
package com.google.android.gms.measurement.internal;

public class r_2 extends t1_2 {
    public r_2(k1_2 app) {
        super(app);
    }

    public void v() {
    }
}
