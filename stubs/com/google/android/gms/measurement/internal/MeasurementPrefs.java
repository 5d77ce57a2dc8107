// Stand-in for play-services-measurement (Firebase Analytics) internal preferences; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import prefs.StringPreference;

public class MeasurementPrefs extends MeasurementComponent {
    public SharedPreferences c;
    public boolean q;
    public SessionTimeoutPreference d;
    public LongPreference e, p;
    public StringPreference f, u, v;
    public Pref l, n, x;

    /** One stored preference of another kind. */
    public static class Pref {
        public void a(boolean value) {
        }

        public Object h() {
            return null;
        }

        public Bundle n() {
            return null;
        }
    }

    public SharedPreferences A() {
        return c;
    }

    public SparseArray B() {
        return new SparseArray();
    }

    public ConsentSettings C() {
        return null;
    }

    public boolean x(int source) {
        return false;
    }

    public boolean y(long now) {
        return false;
    }

    public void z(boolean deferred) {
    }
}
