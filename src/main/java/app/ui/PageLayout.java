/*
 * Base for page views: the constructor inflates a layout, records the page and its navigator, then
 * hands the root view to the subclass's initViews.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rennetia.framework.core.BasePage;

import app.core.FragmentNavigator;
import kotlin.jvm.internal.Intrinsics;

public abstract class PageLayout {

    public final BasePage page;
    public final View view;
    public final FragmentNavigator navigator;

    public PageLayout(Context context, BasePage page, int layoutRes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(page, "page");
        this.page = page;

        View inflated = LayoutInflater.from(context).inflate(layoutRes, null, false);
        this.view = inflated;
        this.navigator = page.navigator;
        // This is called from the constructor, so subclass fields set by their own initializers
        // are not yet assigned inside initViews.
        initViews(view);
    }

    public void onShow() {

    }

    public abstract void initViews(View parent);
}
