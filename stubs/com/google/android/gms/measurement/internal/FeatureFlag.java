// Stand-in for play-services-measurement (Firebase Analytics) internal feature flags; no registry serves it.
package com.google.android.gms.measurement.internal;

public class FeatureFlag {
    public static final FeatureFlag d = new FeatureFlag(), l0 = new FeatureFlag(), v0 = new FeatureFlag(), D0 = new FeatureFlag(), I0 = new FeatureFlag();

    public Object a(Object fallback) {
        return 0L;
    }
}
