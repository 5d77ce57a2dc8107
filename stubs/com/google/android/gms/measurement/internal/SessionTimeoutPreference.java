// Stand-in for play-services-measurement (Firebase Analytics) internal session timeout preference; no registry serves it.
package com.google.android.gms.measurement.internal;

public class SessionTimeoutPreference {
    public SessionTimeoutPreference(MeasurementPrefs prefs, long timeout) {
    }
}
