/*
 * Reads display values from the app's resources through AppGlobals.appContext, which must be set
 * before either method is called.
 */
package com.rennetia.app.pelrito.utils;

import com.rennetia.app.pelrito.AppGlobals;

/**
 * Screen helpers of the app.
 */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    /** Screen width in pixels. */
    public static int screenWidth() {
        // This is the width in the current orientation.
        return AppGlobals.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** A dimension resource in pixels. */
    public static int dimensionPixels(int dimenRes) {
        return AppGlobals.appContext.getResources().getDimensionPixelSize(dimenRes);
    }
}
