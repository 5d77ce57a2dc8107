/*
 * A ViewPager whose swipe paging can be turned off through swipeEnabled or setSwipeEnabled. While
 * it is false, both touch callbacks return false and never pass the event on to ViewPager.
 */
package com.rennetia.app.pelrito.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class HomeViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Short-circuit evaluation skips the ViewPager call entirely when swiping is off.
        return this.swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        return this.swipeEnabled && super.onTouchEvent(ev);
    }

    public final void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
