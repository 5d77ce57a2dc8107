/*
 * Times each image load for a debug overlay. onSubmit records the wall-clock start time, and
 * onFinalImageSet writes the elapsed milliseconds into the overlay drawable and asks it to redraw.
 */
package app.image;

import android.graphics.drawable.Animatable;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.debug.DebugControllerOverlayDrawable;

public final class LoadTimeListener extends BaseControllerListener {
    public final DebugControllerOverlayDrawable drawable;
    /**
     * Starts at -1 until the first submit records a time.
     */
    public long submitTimeMillis;

    public LoadTimeListener(DebugControllerOverlayDrawable drawable) {
        this.drawable = drawable;
        submitTimeMillis = -1L;
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        Intrinsics.checkNotNullParameter(id, "id");
        submitTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        Intrinsics.checkNotNullParameter(id, "id");
        long elapsed = System.currentTimeMillis() - submitTimeMillis;
        DebugControllerOverlayDrawable timedDrawable = this.drawable;
        timedDrawable.setFinalImageTimeMs(elapsed);
        // Without invalidation the overlay would keep showing the old timing until something else
        // redraws it.
        timedDrawable.invalidateSelf();
    }
}
