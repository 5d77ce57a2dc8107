// Stands for androidx.core's WindowInsetsAnimationCompat.Impl21 (package-private): its dispatchOnStart.
package viewsupport;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;

public final class InsetsAnimationImpl21 {
    /**
     * Empty here; androidx.core's calls the view's onStart callbacks.
     */
    public static void dispatchOnStart(View view, WindowInsetsAnimationCompat.BoundsCompat bounds) {
    }
}
