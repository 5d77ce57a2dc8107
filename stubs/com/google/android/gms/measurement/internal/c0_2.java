// Stand-in for play-services-measurement (Firebase Analytics) internal thread check; no registry serves it.
package com.google.android.gms.measurement.internal;

public final class c0_2 {
    public static boolean b() {
        return false;
    }
}
