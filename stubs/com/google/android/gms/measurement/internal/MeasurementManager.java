// Stand-in for play-services-measurement (Firebase Analytics) internal measurement manager; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.List;

public class MeasurementManager {
    public List<Runnable> queuedRunnables;

    public MeasurementWorker worker() {
        return null;
    }

    public void F(ConditionalUserPropertyParcel event, AppMetadataParcel appMetadata) {
    }

    public AppMetadataParcel getAppMetadata(String appId) {
        return null;
    }

    public void U() {
    }

    public void W() {
    }

    public void o(ConditionalUserPropertyParcel event, AppMetadataParcel appMetadata) {
    }

    public MeasurementDatabase database;
    public ConfigStore configStore;
    public ProtoUtils protoUtils;

    public static void s(Object component) {
    }

    public MeasurementLog log() {
        return null;
    }

    public Object f() {
        return this;
    }

    public MeasurementUtils utils() {
        return null;
    }

    public void q(EventParcel event, String appId) {
    }

    public void t(UserAttributeParcel attribute, AppMetadataParcel appMetadata) {
    }

    public void w(String name, AppMetadataParcel appMetadata) {
    }
}
