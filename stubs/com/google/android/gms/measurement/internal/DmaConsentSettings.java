// Stand-in for play-services-measurement (Firebase Analytics) internal DMA consent settings; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class DmaConsentSettings {
    public int source;
    public String serialized;
    public final Map<Object, Boolean> consents = new HashMap<>();

    public DmaConsentSettings(Boolean adUserData, int source, Boolean adPersonalization, String cps) {
        this.source = source;
    }

    public static DmaConsentSettings fromBundle(int source, Bundle bundle) {
        return new DmaConsentSettings(null, source, null, null);
    }

    public static DmaConsentSettings fromString(String settings) {
        return new DmaConsentSettings(null, 100, null, null);
    }
}
