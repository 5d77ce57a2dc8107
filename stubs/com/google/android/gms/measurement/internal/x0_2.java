// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer connection; no registry serves it.
package com.google.android.gms.measurement.internal;

public class x0_2 {
    public String a;
    public y0_2 b;
}
