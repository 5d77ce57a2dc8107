/*
 * Static helpers that each make one call on a platform builder for window insets or audio
 * attributes, or create a WindowInsets builder. The class keeps no state, so the methods can be
 * called in any order.
 */
package app.compat;

import android.graphics.Insets;
import android.media.AudioAttributes;
import android.view.WindowInsets;

public abstract class InsetsCompat {
    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        // Always passes the fixed policy value 1; callers cannot choose another.
        builder.setAllowedCapturePolicy(1);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from a copy of the given insets, so callers change only the parts they set and keep
     * the rest.
     */
    public static WindowInsets.Builder createInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
