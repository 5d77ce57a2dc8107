/*
 * Routes view bounds and transition visibility changes to an implementation picked once by
 * platform level in the static initializer.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    public static ViewUtilsImpl impl;
    public static final PropertyCompat translationAlphaProperty;

    static {

        // API 29 and above get ViewUtilsApi29; older releases fall back to the base ViewUtilsImpl.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }

        translationAlphaProperty = new PropertyCompat(Float.class, "translationAlpha", 5);

        new PropertyCompat(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Both helpers delegate to impl, so reassigning the public field changes their behavior.
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }


    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }
}
