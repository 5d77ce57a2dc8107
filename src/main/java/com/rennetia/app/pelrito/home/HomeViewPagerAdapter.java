/*
 * Gives the home pager two newly built pages. Each page's view is added to the container and the
 * page is recorded in pendingViews under its position.
 */
package com.rennetia.app.pelrito.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.rennetia.app.pelrito.R;

import app.download.list.DownloadPage;
import app.pelrito.urlinput.UrlInputPage;
import app.ui.PageLayout;
import app.ui.listeners.ViewRemovingAdapter;

/**
 * The home pager's two pages: 0 the URL tab, 1 the downloads tab.
 */
public final class HomeViewPagerAdapter extends ViewRemovingAdapter {
    public HomeViewPagerAdapter(FragmentActivity activity, HomePage page) {
        super(activity, page);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 builds the downloads page, so getCount must stay at 2 for this
        // mapping to hold.
        PageLayout layout = position == 0
                ? new UrlInputPage(fragmentManager, page, R.layout.page_url_input)
                : new DownloadPage(fragmentManager, page);
        pendingViews.put(position, layout);
        container.addView(layout.view);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The pager key is the page object, not its view, so matching compares the view the page
        // wraps.
        return obj instanceof PageLayout && ((PageLayout) obj).view == view;
    }
}
