// Stand-in for play-services-measurement (Firebase Analytics) internal DMA consent settings; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class DmaConsentSettings {
    public int a;
    public String b;
    public final Map<Object, Boolean> e = new HashMap<>();

    public DmaConsentSettings(Boolean adUserData, int source, Boolean adPersonalization, String cps) {
        this.a = source;
    }

    public static DmaConsentSettings a(int source, Bundle bundle) {
        return new DmaConsentSettings(null, source, null, null);
    }

    public static DmaConsentSettings b(String settings) {
        return new DmaConsentSettings(null, 100, null, null);
    }
}
