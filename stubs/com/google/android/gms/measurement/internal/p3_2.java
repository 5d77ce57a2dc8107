// Stand-in for play-services-measurement (Firebase Analytics) internal measurement manager; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.List;

public class p3_2 {
    public List<Runnable> p;

    public e1_2 c() {
        return null;
    }

    public void F(d event, w3_2 appMetadata) {
    }

    public w3_2 I(String appId) {
        return null;
    }

    public void U() {
    }

    public void W() {
    }

    public void o(d event, w3_2 appMetadata) {
    }

    public k_2 c;
    public z0_2 a;
    public r3_2 g;

    public static void s(Object component) {
    }

    public l0_2 e() {
        return null;
    }

    public Object f() {
        return this;
    }

    public t3_2 T() {
        return null;
    }

    public void q(v_2 event, String appId) {
    }

    public void t(s3_2 attribute, w3_2 appMetadata) {
    }

    public void w(String name, w3_2 appMetadata) {
    }
}
