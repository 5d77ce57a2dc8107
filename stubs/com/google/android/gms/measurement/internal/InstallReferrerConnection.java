// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer connection; no registry serves it.
package com.google.android.gms.measurement.internal;

public class InstallReferrerConnection {
    public String packageName;
    public InstallReferrerState referrer;
}
