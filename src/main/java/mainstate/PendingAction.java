/*
 * Immutable carrier of one tab index for the home page to switch to.
 */
package mainstate;

/**
 * A home-tab switch asked for by another page (the downloads tab after a batch download); the
 * home page applies it once.
 */
public final class PendingAction {
    public final int index;

    public PendingAction(int index) {
        this.index = index;
    }
}
