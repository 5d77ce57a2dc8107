// Stand-in for play-services-measurement (Firebase Analytics) internal consent types; no registry serves it.
package com.google.android.gms.measurement.internal;

public final class Consent {
    public enum Type {
        ANALYTICS_STORAGE
    }
}
