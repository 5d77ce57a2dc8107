// Stand-in for play-services-measurement (Firebase Analytics) internal scheduled runnable; no registry serves it.
package com.google.android.gms.measurement.internal;

public class ScheduledTask {
    public long c;

    public void c() {
    }
}
