/*
 * Gesture callbacks for a DetectorHolder: every handler claims the event, and a confirmed single
 * tap goes to the holder's optional SingleTapListener.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import gesture.DetectorHolder;

import ui.SingleTapListener;
import kotlin.jvm.internal.Intrinsics;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final DetectorHolder owner;

    public GestureListener(DetectorHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // Returning true from onDown lets the detector keep tracking the gesture, so later tap
        // callbacks can fire.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // The listener is read at tap time, so one that is set or cleared later takes effect, and
        // null means the tap is ignored.
        SingleTapListener target = this.owner.listener;
        if (target != null) {
            target.onSingleTap();
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return true;
    }
}
