// Stand-in for play-services-measurement (Firebase Analytics) internal event parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class v_2 {
    public final String m;
    public final s_2 n;
    public final String o;
    public final long p;

    public v_2(String name, s_2 params, String origin, long time) {
        this.m = name;
        this.n = params;
        this.o = origin;
        this.p = time;
    }
}
