// Stand-in for play-services-measurement (Firebase Analytics) internal service connection; no registry serves it.
package com.google.android.gms.measurement.internal;

public class z2_2 {
    public t2_2 c;
}
