// Stand-in for play-services-measurement (Firebase Analytics) internal conditional user property parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class ConditionalUserPropertyParcel {
    public String appId;
    public UserAttributeParcel userAttribute;
}
