// Stand-in for play-services-measurement (Firebase Analytics) internal scion (the measurement app object); no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;

public class Scion {
    public Context a;
    public String b, c, s;
    public MeasurementConfig g;
    public MeasurementPrefs h_2;
    public MeasurementLog i;
    public MeasurementWorker j;
    public SessionUploader k;
    public MeasurementUtils l;
    public MeasurementFrontend p;
    public LocalStorage t;
    public MeasurementServiceClient u;
    public ReceiverComponent v;
    public AppIdentity w;
    public boolean x;
    public int E;
    public final AtomicInteger G = new AtomicInteger();
    public long H;

    public static void g(Object component) {
    }

    public static void h(Object component) {
    }

    public static void i(Object component) {
    }

    public boolean j() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public int m() {
        return 0;
    }

    public AppIdentity p() {
        return w;
    }

    public LocalStorage q() {
        return t;
    }

    public MeasurementServiceClient s() {
        return u;
    }

    public void t() {
    }

    public Names m = new Names();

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
