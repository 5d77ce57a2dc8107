/*
 * A LinearLayout that feeds each touch event to the GestureDetector held by a DetectorHolder, and
 * lets a caller attach a SingleTapListener to that same holder.
 */
package com.rennetia.app.pelrito.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import gesture.DetectorHolder;

import kotlin.jvm.internal.Intrinsics;

import ui.SingleTapListener;

public final class GalleryItemContainer extends LinearLayout {

    /**
     * Built in the constructor, so a detector exists before the first touch arrives.
     */
    public final DetectorHolder gestureHandler;

    public GalleryItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.gestureHandler = new DetectorHolder(context);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The detector's result is returned as is, so this view consumes only the events the
        // detector reports as handled.
        return ((GestureDetector) this.gestureHandler.detector).onTouchEvent(event);
    }

    public final void setOnSingleTapListener(SingleTapListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.gestureHandler.listener = listener;
    }
}
