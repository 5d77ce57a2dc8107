// Stand-in for play-services-measurement (Firebase Analytics) internal worker-bound task owner; no registry serves it.
package com.google.android.gms.measurement.internal;

public class u1_2 {
    public void b() {
    }

    public e1_2 c() {
        return null;
    }
}
