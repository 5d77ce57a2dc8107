// Stands for androidx.transition.TransitionSet's internals (mStarted, mCurrentListeners, start(), end()) that its private TransitionSetListener uses.
package app.transition;

public class TransitionSet extends Transition {
    public boolean started;
    public int runningCount;

    public void start() {
    }

    public void endTransitions() {
    }
}
