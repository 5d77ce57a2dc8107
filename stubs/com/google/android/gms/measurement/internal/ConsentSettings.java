// Stand-in for play-services-measurement (Firebase Analytics) internal consent settings; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class ConsentSettings {
    public final Map<Object, Boolean> a = new HashMap<>();
    public int b;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
        this.b = source;
    }

    public static ConsentSettings a(int source, Bundle bundle) {
        return new ConsentSettings(null, null, source);
    }

    public static Boolean g(String value) {
        return null;
    }

    public boolean e(Consent.Type type) {
        return false;
    }
}
