// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer service interface; no registry serves it.
package com.google.android.gms.internal.measurement;

public interface InstallReferrerService {
}
