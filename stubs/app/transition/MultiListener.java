// Stands for androidx.transition.TransitionManager's private MultiListener (attach-state and pre-draw listener of one scene root).
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class MultiListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    /**
     * Only returns true here, whereas the library first starts the scene root's transition.
     */
    @Override
    public boolean onPreDraw() {
        return true;
    }
}
