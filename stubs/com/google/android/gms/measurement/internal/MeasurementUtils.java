// Stand-in for play-services-measurement (Firebase Analytics) internal utils; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import com.google.android.gms.internal.measurement.BundleReceiver;
import java.util.concurrent.atomic.AtomicLong;

public class MeasurementUtils extends MeasurementComponent {
    public final AtomicLong randomId = new AtomicLong();

    public static boolean Y(Context context) {
        return false;
    }

    public static boolean f0(String gmpAppId, String storedGmpAppId, String adMobAppId, String storedAdMobAppId) {
        return false;
    }

    public void sendLong(BundleReceiver receiver, long value) {
    }

    public boolean q0(String type, String name) {
        return false;
    }

    public boolean hasPermission(String permission) {
        return false;
    }

    public long x0() {
        return 0L;
    }

    public void sendString(String value, BundleReceiver receiver) {
    }

    public void sendBytes(BundleReceiver receiver, byte[] bytes) {
    }

    public Object m0(String name, Object value) {
        return value;
    }

    public void M(android.os.Bundle bundle, String name, Object value) {
    }

    public EventParcel F(String name, android.os.Bundle params, String origin, long time, boolean flag) {
        return null;
    }
}
