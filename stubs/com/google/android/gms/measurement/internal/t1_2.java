// Stand-in for play-services-measurement (Firebase Analytics) internal component base; no registry serves it.
package com.google.android.gms.measurement.internal;

public class t1_2 {
    public Object a;
    public boolean b;

    public t1_2() {
    }

    public t1_2(Object app) {
        this.a = app;
    }

    public e1_2 c() {
        return null;
    }

    public l0_2 e() {
        return null;
    }

    public s0_2 r() {
        return null;
    }

    public t3_2 s() {
        return null;
    }

    public void t() {
    }

    public void x() {
    }

    public void y() {
    }
}
