package com.rennetia.app.pelrito.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.internal.measurement.b4_2;

import gesture.DetectorHolder;

import kotlin.jvm.internal.Intrinsics;

import ui.UrlVerifyResult;

/**
 * Layout whose touch handling goes entirely through gestureHandler, so taps on it reach the
 * listener set by setOnSingleTapListener.
 */
public final class GalleryItemContainer extends LinearLayout {

    public final b4_2 gestureHandler;

    public GalleryItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.e("context", context);
        this.gestureHandler = new b4_2(context, 2);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.e("event", event);
        // The GestureDetector's return value decides whether this view consumes the touch.
        return ((GestureDetector) ((DetectorHolder) this.gestureHandler.n).detector).onTouchEvent(event);
    }

    public final void setOnSingleTapListener(UrlVerifyResult listener) {
        Intrinsics.e("listener", listener);
        // Replaces any earlier listener, because only one is held.
        this.gestureHandler.o = listener;
    }
}
