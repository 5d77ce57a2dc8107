// Stands for androidx.transition.TransitionListenerAdapter, typed on the stand-in Transition of this package.
package app.transition;

public abstract class TransitionListener {
    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }
}
