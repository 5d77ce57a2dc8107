// Stands for androidx.transition's package-private ViewUtilsBase (pre-API-29 view helpers).
package app.transition;

import android.view.View;

public class ViewUtilsImpl {
    /**
     * Empty here, whereas before API 29 the library reaches hidden View members by reflection.
     */
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    }

    public void setTransitionVisibility(View view, int visibility) {
    }
}
