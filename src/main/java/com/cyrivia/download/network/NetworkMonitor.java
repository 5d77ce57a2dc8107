/*
 * Reduces Android's active-network info to a NetworkType and reports only real changes. The
 * constructor records the current type and then registers for connectivity broadcasts. Each
 * broadcast reads the type again and compares it with the last one under the listeners lock. The
 * listeners are then called on a copy, outside the lock.
 */
package com.cyrivia.download.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import network.NetworkChangeListener;

/**
 * Tells the current kind of network and tells its listeners (under the listeners lock) each time
 * it changes.
 */
public final class NetworkMonitor extends BroadcastReceiver {
    public final Context context;
    public final ArrayList<NetworkChangeListener> listeners = new ArrayList<>();
    private NetworkType lastType;

    public NetworkMonitor(Context context) {
        // Registering on the application context keeps the receiver from being tied to the context
        // that was passed in.
        this.context = context.getApplicationContext();
        // lastType is read before registering, so a broadcast that reports this same type notifies
        // no one.
        lastType = getNetworkType();
        this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NO_NETWORK;
        }
        // Ethernet counts as WIFI, and any type not listed counts as UNKNOWN.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = getNetworkType();
        ArrayList<NetworkChangeListener> copy;
        synchronized (listeners) {
            // Checking and updating lastType under one lock keeps two broadcasts from both
            // reporting the same change.
            if (type == lastType) {
                return;
            }
            lastType = type;
            copy = new ArrayList<>(listeners);
        }
        for (NetworkChangeListener listener : copy) {
            listener.onNetworkChanged(type);
        }
    }
}
