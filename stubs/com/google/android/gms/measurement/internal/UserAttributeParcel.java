// Stand-in for play-services-measurement (Firebase Analytics) internal user attribute parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class UserAttributeParcel {
    public Object getValue() {
        return null;
    }

    public String name;
}
