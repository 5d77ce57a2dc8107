package app.image;

import android.graphics.drawable.Animatable;

import checks.Intrinsics;

import listener.BaseListener;

import drawable.TimedDrawable;

public final class LoadTimeListener extends BaseListener {
    public final TimedDrawable drawable;
    public long submitTimeMillis;

    public LoadTimeListener(TimedDrawable drawable) {
        this.drawable = drawable;
        // -1 means no submit has been seen. If the final image arrives first, elapsed becomes the
        // current time plus 1.
        submitTimeMillis = -1L;
    }

    @Override
    public final void onSubmit(String id) {
        Intrinsics.checkNotNullParameter("id", id);
        submitTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        Intrinsics.checkNotNullParameter("id", id);
        // Wall-clock time, so a clock change skews the result. For example, a submit at 1000 and a
        // final image at 1250 give 250.
        long elapsed = System.currentTimeMillis() - submitTimeMillis;
        TimedDrawable timedDrawable = this.drawable;
        timedDrawable.loadTimeMillis = elapsed;
        timedDrawable.invalidateSelf();
    }
}
