// Stand-in for play-services-measurement (Firebase Analytics) internal session timeout preference; no registry serves it.
package com.google.android.gms.measurement.internal;

public class v0_2 {
    public v0_2(s0_2 prefs, long timeout) {
    }
}
