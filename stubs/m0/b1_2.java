// Stands for androidx.core's WindowInsetsAnimationCompat.Impl21 (package-private): its dispatchOnStart.
package m0;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;

public final class b1_2 {
    public static void h(View view, WindowInsetsAnimationCompat.BoundsCompat bounds) {
    }
}
