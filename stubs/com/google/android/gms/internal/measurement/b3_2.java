// Stand-in for play-services-measurement (Firebase Analytics) internal event parameter proto; no registry serves it.
package com.google.android.gms.internal.measurement;

public class b3_2 {
    public static a3_2 C() {
        return new a3_2();
    }
}
