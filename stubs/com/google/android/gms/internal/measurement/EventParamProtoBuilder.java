// Stand-in for play-services-measurement (Firebase Analytics) internal event parameter proto builder; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EventParamProtoBuilder {
    public void setName(String name) {
    }
}
