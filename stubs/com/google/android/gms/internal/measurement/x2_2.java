// Stand-in for play-services-measurement (Firebase Analytics) internal event proto builder; no registry serves it.
package com.google.android.gms.internal.measurement;

public class x2_2 {
    public Object n;

    public void c() {
    }

    public void e(a3_2 param) {
    }

    public Object a() {
        return n;
    }
}
