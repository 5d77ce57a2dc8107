// Stand-in for play-services-measurement (Firebase Analytics) internal network result task; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.io.IOException;

public class NetworkResultTask implements Runnable {
    public Object request;
    public int responseCode;
    public IOException exception;
    public byte[] body;

    public NetworkResultTask(int kind) {
    }

    @Override
    public void run() {
    }
}
