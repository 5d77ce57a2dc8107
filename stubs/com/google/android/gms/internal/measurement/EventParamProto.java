// Stand-in for play-services-measurement (Firebase Analytics) internal event parameter proto; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EventParamProto {
    public static EventParamProtoBuilder newBuilder() {
        return new EventParamProtoBuilder();
    }
}
