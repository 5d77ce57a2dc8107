// Stand-in for play-services-measurement (Firebase Analytics) internal consent settings; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class v1_2 {
    public final Map<Object, Boolean> a = new HashMap<>();
    public int b;

    public v1_2(Boolean adStorage, Boolean analyticsStorage, int source) {
        this.b = source;
    }

    public static v1_2 a(int source, Bundle bundle) {
        return new v1_2(null, null, source);
    }

    public static Boolean g(String value) {
        return null;
    }

    public boolean e(zzih.zza type) {
        return false;
    }
}
