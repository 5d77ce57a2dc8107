package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.v_2;

import app.ui.PageLayout;

import com.rennetia.app.pelrito.home.HomePage;

import e4.PagerAdapter;
import e4.ViewPager;

import fa.Intrinsics;

import java.util.LinkedHashMap;

/**
 * pendingViews is keyed by page position as an Integer.
 */
public final class ViewRemovingAdapter extends PagerAdapter {
    public final HomePage page;

    public final v_2 fragmentManager;

    public final LinkedHashMap pendingViews;

    public ViewRemovingAdapter(v_2 fragmentManager, HomePage page) {
        this.fragmentManager = fragmentManager;
        this.page = page;
        this.pendingViews = new LinkedHashMap();
    }

    @Override
    public final void destroyItem(ViewPager container, int i, Object obj) {
        Intrinsics.checkNotNullParameter("obj", obj);
        // Only PageLayout pages are handled; any other object leaves both the map and the
        // container untouched.
        if (obj instanceof PageLayout) {
            LinkedHashMap linkedHashMap = this.pendingViews;
            // The position entry is dropped before the view is detached, so no stale entry
            // outlives the page.
            linkedHashMap.remove(Integer.valueOf(i));
            View view = ((PageLayout) obj).view;
            Intrinsics.checkNotNullExpressionValue("<get-contentView>(...)", view);

            container.removeView(view);
        }
    }
}
