/*
 * Base ViewPager adapter that keeps the activity and home page for subclasses and handles page
 * teardown. destroyItem drops the position's pendingViews entry and detaches the page's content
 * view from the container.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.PageLayout;

import com.rennetia.app.pelrito.home.HomePage;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

/**
 * pendingViews is keyed by page position as an Integer. The home pager's adapter builds the pages.
 */
public abstract class ViewRemovingAdapter extends PagerAdapter {
    public final HomePage page;

    public final FragmentActivity fragmentManager;

    public final LinkedHashMap pendingViews;

    public ViewRemovingAdapter(FragmentActivity fragmentManager, HomePage page) {
        this.fragmentManager = fragmentManager;
        this.page = page;
        this.pendingViews = new LinkedHashMap();
    }

    @Override
    public final void destroyItem(ViewGroup container, int i, Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Only PageLayout objects are handled; any other object is left attached, and its
        // pendingViews entry stays.
        if (obj instanceof PageLayout) {
            LinkedHashMap linkedHashMap = this.pendingViews;
            linkedHashMap.remove(Integer.valueOf(i));
            View view = ((PageLayout) obj).view;
            Intrinsics.checkNotNullExpressionValue(view, "<get-contentView>(...)");

            container.removeView(view);
        }
    }
}
