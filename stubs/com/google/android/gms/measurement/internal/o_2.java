// Stand-in for play-services-measurement (Firebase Analytics) internal DMA consent settings; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class o_2 {
    public int a;
    public String b;
    public final Map<Object, Boolean> e = new HashMap<>();

    public o_2(Boolean adUserData, int source, Boolean adPersonalization, String cps) {
        this.a = source;
    }

    public static o_2 a(int source, Bundle bundle) {
        return new o_2(null, source, null, null);
    }

    public static o_2 b(String settings) {
        return new o_2(null, 100, null, null);
    }
}
