// Stand-in for play-services-measurement (Firebase Analytics) internal feature flags; no registry serves it.
package com.google.android.gms.measurement.internal;

public class x_2 {
    public static final x_2 d = new x_2(), l0 = new x_2(), v0 = new x_2(), D0 = new x_2(), I0 = new x_2();

    public Object a(Object fallback) {
        return 0L;
    }
}
