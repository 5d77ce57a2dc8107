// Stand-in for play-services-measurement (Firebase Analytics) internal thread check; no registry serves it.
package com.google.android.gms.measurement.internal;

public final class ThreadCheck {
    public static boolean b() {
        return false;
    }
}
