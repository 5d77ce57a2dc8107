// Stand-in for play-services-measurement (Firebase Analytics) internal package-name helper; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.Context;

public final class PackageNameHelper {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String[] a = new String[0], c = new String[0];

    public static String c(String name, String[] from, String[] to) {
        return null;
    }
}
