// Stand-in for play-services-measurement (Firebase Analytics) internal service client request runnable; no registry serves it.
package com.google.android.gms.measurement.internal;

public class x2_2 implements Runnable {
    public x2_2(Object client, Object first, Object second, Object third, Object fourth) {
    }

    @Override
    public void run() {
    }
}
