// Stand-in for play-services-measurement (Firebase Analytics) internal app metadata parcel; no registry serves it.
package com.google.android.gms.measurement.internal;

public class w3_2 {

    public String m, n;
}
