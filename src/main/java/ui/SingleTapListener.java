/*
 * A single no-argument callback for implementers to react to.
 */
package ui;

/**
 * Told when a gallery item is tapped once.
 */
public interface SingleTapListener {
    void onSingleTap();
}
