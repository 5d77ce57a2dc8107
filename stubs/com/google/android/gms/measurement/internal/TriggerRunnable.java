// Stand-in for play-services-measurement (Firebase Analytics) internal trigger runnable; no registry serves it.
package com.google.android.gms.measurement.internal;

public class TriggerRunnable implements Runnable {
    public Object owner;

    public TriggerRunnable(int kind) {
    }

    @Override
    public void run() {
    }
}
