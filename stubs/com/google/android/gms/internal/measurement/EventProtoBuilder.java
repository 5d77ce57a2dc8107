// Stand-in for play-services-measurement (Firebase Analytics) internal event proto builder; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EventProtoBuilder {
    public Object instance;

    public void copyOnWrite() {
    }

    public void addParam(EventParamProtoBuilder param) {
    }

    public Object build() {
        return instance;
    }
}
