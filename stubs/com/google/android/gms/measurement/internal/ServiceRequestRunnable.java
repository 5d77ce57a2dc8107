// Stand-in for play-services-measurement (Firebase Analytics) internal service client request runnable; no registry serves it.
package com.google.android.gms.measurement.internal;

public class ServiceRequestRunnable implements Runnable {
    public ServiceRequestRunnable(Object client, Object first, Object second, Object third, Object fourth) {
    }

    @Override
    public void run() {
    }
}
