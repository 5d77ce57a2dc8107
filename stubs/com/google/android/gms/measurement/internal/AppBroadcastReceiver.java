// Stand-in for play-services-measurement (Firebase Analytics) internal trigger broadcast receiver; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppBroadcastReceiver extends BroadcastReceiver {
    public AppBroadcastReceiver(Scion app) {
    }

    /**
     * Does nothing here, whereas Media3's connectivity receiver rereads the network type on each
     * broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    // The kind-2 form stands for Media3 NetworkTypeObserver's private connectivity receiver.
    public Object target;

    public AppBroadcastReceiver(int kind, Object target) {
        this.target = target;
    }
}
