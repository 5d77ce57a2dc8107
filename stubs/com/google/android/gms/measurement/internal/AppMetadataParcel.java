// Stand-in for play-services-measurement (Firebase Analytics) internal app metadata parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class AppMetadataParcel {

    public String appId, n;
}
