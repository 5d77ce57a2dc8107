// Stand-in for play-services-measurement (Firebase Analytics) internal app identity; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.List;

public class AppIdentity extends MeasurementComponent {
    public String packageName, versionName, installer, googleAppId, adMobAppId, appInstanceId;
    public int versionCode, instantApp;
    public long g, h, o;
    public List<String> safelistedEvents;

    public AppIdentity(Scion app) {
        super(app);
    }

    public String getPackageName() {
        return null;
    }

    public String getGmpAppId() {
        return null;
    }

    public void C() {
    }
}
