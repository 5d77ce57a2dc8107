// Stand-in for play-services-measurement (Firebase Analytics) internal consent settings; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class ConsentSettings {
    public final Map<Object, Boolean> consents = new HashMap<>();
    public int source;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
        this.source = source;
    }

    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        return new ConsentSettings(null, null, source);
    }

    public static Boolean g(String value) {
        return null;
    }

    public boolean isGranted(Consent.Type type) {
        return false;
    }
}
