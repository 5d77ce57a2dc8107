// Stand-in for play-services-measurement (Firebase Analytics) internal preferences; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import prefs.StringPreference;

public class MeasurementPrefs extends MeasurementComponent {
    public SharedPreferences sharedPreferences;
    public boolean hasBeenOpened;
    public SessionTimeoutPreference sessionTimeout;
    public LongPreference firstOpenTime, sessionId;
    public StringPreference appInstanceId, featureRollouts, v;
    public Pref l, n, defaultEventParameters;

    /** One stored preference of another kind. */
    public static class Pref {
        public void set(boolean value) {
        }

        public Object get() {
            return null;
        }

        public Bundle getBundle() {
            return null;
        }
    }

    public SharedPreferences getPreferences() {
        return sharedPreferences;
    }

    public SparseArray B() {
        return new SparseArray();
    }

    public ConsentSettings getConsent() {
        return null;
    }

    public boolean x(int source) {
        return false;
    }

    public boolean y(long now) {
        return false;
    }

    public void setDeferredAnalyticsCollection(boolean deferred) {
    }
}
