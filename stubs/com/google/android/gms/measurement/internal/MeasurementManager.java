// Stand-in for play-services-measurement (Firebase Analytics) internal measurement manager; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.List;

public class MeasurementManager {
    public List<Runnable> p;

    public MeasurementWorker c() {
        return null;
    }

    public void F(ConditionalUserPropertyParcel event, AppMetadataParcel appMetadata) {
    }

    public AppMetadataParcel I(String appId) {
        return null;
    }

    public void U() {
    }

    public void W() {
    }

    public void o(ConditionalUserPropertyParcel event, AppMetadataParcel appMetadata) {
    }

    public MeasurementDatabase c;
    public ConfigStore a;
    public ProtoUtils g;

    public static void s(Object component) {
    }

    public MeasurementLog e() {
        return null;
    }

    public Object f() {
        return this;
    }

    public MeasurementUtils T() {
        return null;
    }

    public void q(EventParcel event, String appId) {
    }

    public void t(UserAttributeParcel attribute, AppMetadataParcel appMetadata) {
    }

    public void w(String name, AppMetadataParcel appMetadata) {
    }
}
