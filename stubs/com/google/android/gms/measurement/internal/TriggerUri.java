// Stand-in for play-services-measurement (Firebase Analytics) internal trigger URI; no registry serves it.
package com.google.android.gms.measurement.internal;

public class TriggerUri {
    public String uri;
    public long n;
    public int o;
}
