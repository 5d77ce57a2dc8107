// Stand-in for play-services-measurement (Firebase Analytics) internal event proto; no registry serves it.
package com.google.android.gms.internal.measurement;

public class y2 {
    public static x2_2 B() {
        return new x2_2();
    }

    public static void y(long time, y2 event) {
    }

    public byte[] c() {
        return new byte[0];
    }
}
