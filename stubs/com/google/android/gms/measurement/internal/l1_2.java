// Stand-in for play-services-measurement (Firebase Analytics) internal measurement service implementation; no registry serves it.
package com.google.android.gms.measurement.internal;

public class l1_2 {
    public p3_2 a;

    public void y(v_2 event, w3_2 metadata) {
    }
}
