// Stands for androidx.transition.Transition as the copied TransitionManager/TransitionSet listener use it: the members they call (captureValues, runAnimators) are package-private or protected in the library.
package app.transition;

import android.view.View;
import android.view.ViewGroup;

public class Transition implements Cloneable {

    @Override
    public Transition clone() {
        try {
            return (Transition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void pause(View sceneRoot) {
    }

    public void playTransition(ViewGroup sceneRoot, boolean start) {
    }

    public void finish() {
    }

    /**
     * Removes nothing here, whereas the library drops the listener and then returns this.
     */
    public Transition removeListener(TransitionListener listener) {
        return this;
    }
}
