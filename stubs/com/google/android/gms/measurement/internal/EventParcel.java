// Stand-in for play-services-measurement (Firebase Analytics) internal event parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class EventParcel {
    public final String m;
    public final EventParams n;
    public final String o;
    public final long p;

    public EventParcel(String name, EventParams params, String origin, long time) {
        this.m = name;
        this.n = params;
        this.o = origin;
        this.p = time;
    }
}
