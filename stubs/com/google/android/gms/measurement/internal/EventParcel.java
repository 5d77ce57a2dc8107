// Stand-in for play-services-measurement (Firebase Analytics) internal event parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class EventParcel {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long time;

    public EventParcel(String name, EventParams params, String origin, long time) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
    }
}
