// Stand-in for play-services-measurement (Firebase Analytics) internal feature flags; no registry serves it.
package com.google.android.gms.measurement.internal;

public class FeatureFlag {
    public static final FeatureFlag SESSION_TIMEOUT = new FeatureFlag(), REMOTE_CONFIG_ROLLOUTS = new FeatureFlag(), SESSION_ID = new FeatureFlag(), TRIGGER_URIS = new FeatureFlag(), DMA_CONSENT = new FeatureFlag();

    public Object get(Object fallback) {
        return 0L;
    }
}
