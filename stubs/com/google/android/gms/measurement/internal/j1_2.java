// Stand-in for play-services-measurement (Firebase Analytics) internal trigger runnable; no registry serves it.
package com.google.android.gms.measurement.internal;

public class j1_2 implements Runnable {
    public Object n;

    public j1_2(int kind) {
    }

    @Override
    public void run() {
    }
}
