// Stand-in for play-services-measurement (Firebase Analytics) internal app config proto; no registry serves it.
package com.google.android.gms.internal.measurement;

public class l2_2 {
    public int o() {
        return 0;
    }
}
