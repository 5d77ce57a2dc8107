package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.b4_2;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final b4_2 owner;

    public GestureListener(b4_2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        fa.g.e("e", motionEvent);
        return true;
    }

    /**
     * Every tap callback consumes the event by returning true.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        fa.g.e("e", motionEvent);
        Object target = this.owner.o;
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        fa.g.e("e", motionEvent);
        return true;
    }
}
