// Stand-in for play-services-measurement (Firebase Analytics) internal manager's event listener; no registry serves it.
package com.google.android.gms.measurement.internal;

public class q3_2 {
    public p3_2 b;
}
