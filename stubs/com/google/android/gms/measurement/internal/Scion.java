// Stand-in for play-services-measurement (Firebase Analytics) internal scion (the measurement app object); no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;

public class Scion {
    public Context context;
    public String b, c, s;
    public MeasurementConfig config;
    public MeasurementPrefs prefs;
    public MeasurementLog log;
    public MeasurementWorker worker;
    public SessionUploader uploader;
    public MeasurementUtils utils;
    public MeasurementFrontend frontend;
    public LocalStorage localStorage;
    public MeasurementServiceClient serviceClient;
    public ReceiverComponent receiverComponent;
    public AppIdentity identity;
    public boolean initialized;
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
    public long firstOpenTime;

    public static void g(Object component) {
    }

    public static void h(Object component) {
    }

    public static void i(Object component) {
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public int getCollectionState() {
        return 0;
    }

    public AppIdentity getIdentity() {
        return identity;
    }

    public LocalStorage getLocalStorage() {
        return localStorage;
    }

    public MeasurementServiceClient getServiceClient() {
        return serviceClient;
    }

    public void t() {
    }

    public Names names = new Names();

    /** Formats names for the log. */
    public static class Names {
        public String c(String name) {
            return name;
        }

        public String f(String name) {
            return name;
        }
    }
}
