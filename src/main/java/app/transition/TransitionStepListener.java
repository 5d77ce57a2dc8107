/*
 * Listener that links transition lifecycles: depending on the constructor, it either finishes one
 * transition when another ends or drives a TransitionSet's start and end through a shared running
 * count.
 */
package app.transition;

/*
 * mWhich 0 finishes the wrapped transition when the observed one ends;
 * mWhich 1 starts a transition set once and ends it when its running count drops to zero.
 */
public final class TransitionStepListener extends TransitionListener {

    public final int mWhich;
    public Transition transition;

    public TransitionStepListener(Transition transition) {
        this.mWhich = 0;
        this.transition = transition;
    }

    /**
     * Leaves transition null, so a TransitionSet must be assigned before any callback, since both
     * handlers cast it.
     */
    public TransitionStepListener() {
        this.mWhich = 1;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (mWhich) {
            case 1:
                TransitionSet set = (TransitionSet) this.transition;
                // The started flag lets only the first child start per run call set.start().
                if (!set.started) {
                    set.start();
                    set.started = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTransitionEnd(Transition ended) {
        switch (mWhich) {
            case 0:
                transition.finish();
                // Detaching after handling means each observed transition reports its end once.
                ended.removeListener(this);
                break;
            default:
                TransitionSet set = (TransitionSet) transition;
                // Example: runningCount 2 drops to 1 on the first end and to 0 on the second,
                // which resets started and ends the set.
                --set.runningCount;
                if (set.runningCount == 0) {
                    set.started = false;
                    set.endTransitions();
                }
                ended.removeListener(this);
                break;
        }
    }
}
