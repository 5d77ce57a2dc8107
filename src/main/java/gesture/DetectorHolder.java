/*
 * Pairs a GestureDetector with the single-tap listener. The detector's GestureListener gets this
 * holder, so it can reach the listener.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;

import app.ui.GestureListener;

import ui.SingleTapListener;

/**
 * A gallery item's gesture detector and the single-tap listener its GestureListener calls.
 */
public final class DetectorHolder {
    public final GestureDetector detector;
    /**
     * Assigned after construction, and null until then.
     */
    public SingleTapListener listener;

    public DetectorHolder(Context context) {
        this.detector = new GestureDetector(context, new GestureListener(this));
    }
}
