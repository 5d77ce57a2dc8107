// Stand-in for play-services-measurement (Firebase Analytics) internal logger; no registry serves it.
package com.google.android.gms.measurement.internal;

public class l0_2 {
    public final n0_2 f = new n0_2(), g = new n0_2(), i = new n0_2(), k = new n0_2(), l = new n0_2(),
            m = new n0_2(), n = new n0_2();

    public static Object x(String appId) {
        return appId;
    }
}
