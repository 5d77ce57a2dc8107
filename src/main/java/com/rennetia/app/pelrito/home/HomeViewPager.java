package com.rennetia.app.pelrito.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import fa.g;

/**
 * Pager whose swiping can be switched off through swipeEnabled.
 */
public final class HomeViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        g.e("context", context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        g.e("ev", ev);
        // When swipeEnabled is false, super is never called, and the touch is neither intercepted
        // nor consumed.
        return this.swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        g.e("ev", ev);
        return this.swipeEnabled && super.onTouchEvent(ev);
    }

    public final void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
