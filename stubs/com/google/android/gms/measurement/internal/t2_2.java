// Stand-in for play-services-measurement (Firebase Analytics) internal service client; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

public class t2_2 extends t1_2 {
    public g0_2 d_2;

    public t2_2(k1_2 app) {
        super(app);
    }

    public void C(Runnable runnable) {
    }

    public void D(AtomicReference reference) {
    }

    public void E(boolean flag) {
    }

    public void F() {
    }

    public void G() {
    }

    public void K() {
    }

    public w3_2 M(boolean flag) {
        return null;
    }

    public z1_2 u() {
        return null;
    }
}
