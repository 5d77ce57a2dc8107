// Stand-in for play-services-measurement (Firebase Analytics) internal event proto builder; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EventProtoBuilder {
    public Object n;

    public void c() {
    }

    public void e(EventParamProtoBuilder param) {
    }

    public Object a() {
        return n;
    }
}
