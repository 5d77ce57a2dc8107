// Stands for androidx.transition's package-private ViewUtilsApi29, which hands on to the public API-29 View calls.
package app.transition;

import android.view.View;

public class ViewUtilsApi29 extends ViewUtilsImpl {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
