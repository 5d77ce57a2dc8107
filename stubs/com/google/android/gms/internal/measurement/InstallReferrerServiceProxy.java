// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer service proxy; no registry serves it.
package com.google.android.gms.internal.measurement;

public class InstallReferrerServiceProxy extends BaseBinderProxy implements InstallReferrerService {
}
