// Stand-in for play-services-measurement (Firebase Analytics) internal Install Referrer service proxy; no registry serves it.
package com.google.android.gms.internal.measurement;

public class k0_2 extends f0_2 implements i0_2 {
}
