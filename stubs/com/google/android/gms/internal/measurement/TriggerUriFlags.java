// Stand-in for play-services-measurement (Firebase Analytics) internal feature-flag touch; no registry serves it.
package com.google.android.gms.internal.measurement;

public final class TriggerUriFlags {
    public static void touch() {
    }
}
