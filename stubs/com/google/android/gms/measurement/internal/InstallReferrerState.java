// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer state; no registry serves it.
package com.google.android.gms.measurement.internal;

public class InstallReferrerState {
    public Scion app;

    public boolean c() {
        return false;
    }

    public boolean d() {
        return false;
    }
}
