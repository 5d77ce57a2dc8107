// Stand-in for play-services-measurement (Firebase Analytics) internal event proto; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EventProto {
    public static EventProtoBuilder newBuilder() {
        return new EventProtoBuilder();
    }

    public static void y(long time, EventProto event) {
    }

    public byte[] toByteArray() {
        return new byte[0];
    }
}
