/*
 * Thin static wrappers that forward child drawing order lookups and layout suppression straight to
 * the given ViewGroup.
 */
package app.transition;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {

    public static int getChildDrawingOrder(ViewGroup group, int index) {
        return group.getChildDrawingOrder(index);
    }

    public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
