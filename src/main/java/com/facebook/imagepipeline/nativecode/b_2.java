package com.facebook.imagepipeline.nativecode;

import android.content.Context;

import kotlin.comparisons.ComparisonsKt;

/**
 * Screen and compare helpers of the app.
 */
public final class b_2 {
    private b_2() {
    }

    /** Screen width in pixels. */
    public static int j() {
        return c_2.b.getResources().getDisplayMetrics().widthPixels;
    }

    /** A dimension resource in pixels. */
    public static int g(int dimenRes) {
        return c_2.b.getResources().getDimensionPixelSize(dimenRes);
    }

    /** Compares two values, null first (Kotlin's compareValues). */
    public static <T extends Comparable<?>> int b(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** The emoji font provider config of the library branch; the real EmojiCompat makes its own. */
    public static <T> T c(Context context) {
        return null;
    }
}
