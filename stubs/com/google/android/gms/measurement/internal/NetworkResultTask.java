// Stand-in for play-services-measurement (Firebase Analytics) internal network result task; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.io.IOException;

public class NetworkResultTask implements Runnable {
    public Object o;
    public int n;
    public IOException p;
    public byte[] q;

    public NetworkResultTask(int kind) {
    }

    @Override
    public void run() {
    }
}
