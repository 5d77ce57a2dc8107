/*
 * Browser page that loads a URL passed in its arguments into a WebView set up to look like a
 * desktop browser. It shows the media items that WebContentViewModel collects in a three-column
 * grid and lets the user pick items and download them together. onViewCreated builds the views,
 * copies the view model's media list into the grid adapter, makes itself the view model's page and
 * one of its listeners, and starts loading. onDestroy reverses both links and empties the view
 * model's items. updateSelectAllState derives the select-all label and the batch button from the
 * items' selected flags, and startBatchDownload turns the selected items into download tasks.
 */
package com.rennetia.app.pelrito.webcontent;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennetia.app.pelrito.AppGlobals;
import com.rennetia.app.pelrito.AppReviewManager;
import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.main.MainViewModel;
import com.rennetia.app.pelrito.utils.ScreenMetrics;
import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.rennetia.framework.core.BasePage;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.CoreContext;
import app.core.FragmentNavigator;

import decoration.GridSpacingDecoration;

import app.download.list.DownloadManager;
import app.download.list.StartDownloadTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import mainstate.PendingAction;

import report.Analytics;

import app.pelrito.media.MediaItem;
import app.pelrito.media.MediaItemAdapter;
import app.pelrito.media.WebPageChromeClient;
import app.pelrito.media.WebPageClickListener;
import app.pelrito.media.WebPageViewClient;

public final class WebContentPage extends BasePage {
    public LinearProgressIndicator loadProgress;
    public WebContentViewModel viewModel;
    public MediaItemAdapter imageListAdapter;
    public View imageListContainer;
    public View selectAllLayout;
    public SimpleCheckBox selectAllCheckBox;
    public TextView selectAllTextView;
    public String pendingUrl;
    public boolean pageReady;
    public MaterialButton batchDownBtn;
    public WebView webView;
    public boolean paused;

    public WebContentPage(CoreContext coreContext, FragmentNavigator pageManager) {
        super(coreContext, pageManager, R.layout.page_web_content, false);
        Intrinsics.checkNotNullParameter(coreContext, "coreContext");
        Intrinsics.checkNotNullParameter(pageManager, "pageManager");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, not only at creation, so the primary color is set again every time
        // the page returns to the foreground.
        Window window = requireActivity().getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        int statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary);
        window.setStatusBarColor(statusBarColor);
        // From API 35 the window color alone may not show, so the view in
        // AppGlobals.statusBarPlaceHolder, when set, also gets that color.
        if (Build.VERSION.SDK_INT >= 35) {
            View statusBar = AppGlobals.statusBarPlaceHolder;
            if (statusBar != null) {
                statusBar.setBackgroundColor(statusBarColor);
            }
        }
        Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ep_web_page],bundle=[null]");
        // The event is logged on each resume; an unset Analytics.firebaseAnalytics throws instead
        // of skipping it.
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("ep_web_page", null);
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.i("Dm4Code::RB::WebPage", "onViewCreated...");
        // One WebPageClickListener class serves three controls, told apart by the second argument:
        // 0 for this back button, 1 for the select-all row and 2 for the batch download button.
        view.findViewById(R.id.common_nav_back_btn).setOnClickListener(new WebPageClickListener(this, 0));
        View navTitle = view.findViewById(R.id.common_nav_title);
        ((TextView) navTitle).setText(coreContext.resources.getString(R.string.web_page_title));
        Intrinsics.checkNotNullExpressionValue(navTitle, "apply(...)");
        View rbWebView = view.findViewById(R.id.rb_web_view);
        Intrinsics.checkNotNullExpressionValue(rbWebView, "findViewById(...)");
        this.webView = (WebView) rbWebView;
        Bundle bundle = getArguments();
        // A missing bundle or key leaves pendingUrl null, and then no load starts below.
        this.pendingUrl = bundle != null ? bundle.getString("@key_load_url") : null;
        View loadIndicator = view.findViewById(R.id.web_page_load_indicator);
        ((LinearProgressIndicator) loadIndicator).setMax(100);
        Intrinsics.checkNotNullExpressionValue(loadIndicator, "apply(...)");
        this.loadProgress = (LinearProgressIndicator) loadIndicator;
        // Three columns share the width left after four paddings. With ScreenMetrics.screenWidth()
        // = 1080 and a padding of 12, each item is (1080 - 48) / 3 = 344 px square.
        int singleGridItemW = (ScreenMetrics.screenWidth() - (ScreenMetrics.dimensionPixels(R.dimen.img_item_h_padding) * 4)) / 3;
        // Same padding dimension as inside singleGridItemW, used here for the decoration's
        // horizontal spacing on both sides.
        int gridHorizontalPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_h_padding);
        // Width and height are the same value, so grid cells are square; the adapter also keeps a
        // reference back to this page.
        MediaItemAdapter adapter = new MediaItemAdapter(singleGridItemW, singleGridItemW);
        adapter.webPage = this;
        this.imageListAdapter = adapter;
        this.viewModel = (WebContentViewModel) getViewModel(WebContentViewModel.class);
        View imageListContainerView = view.findViewById(R.id.image_list_container);
        Intrinsics.checkNotNullExpressionValue(imageListContainerView, "findViewById(...)");
        this.imageListContainer = imageListContainerView;
        // Both go to GridSpacingDecoration together with the horizontal padding.
        int verticalPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_v_padding);
        int tailPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_tail_padding);
        View imageListView = view.findViewById(R.id.rb_img_recycle_view);
        RecyclerView recyclerView = (RecyclerView) imageListView;
        MediaItemAdapter listAdapter = this.imageListAdapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageListAdapter");
            throw null;
        }
        recyclerView.setAdapter(listAdapter);
        // The span count of 3 must agree with the divisor used for singleGridItemW and with the 3
        // passed to GridSpacingDecoration, or cells would not fit the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, gridHorizontalPadding, tailPadding, verticalPadding, gridHorizontalPadding));
        Intrinsics.checkNotNullExpressionValue(imageListView, "apply(...)");
        // Width not taken by the three items, split four ways. With the numbers above, (1080 - 3 *
        // 344) / 4 = 12, so leftPadding is 6 and rightPadding is 12 + 6 = 18.
        int leftoverSpacing = (ScreenMetrics.screenWidth() - singleGridItemW * 3) / 4;
        int leftPadding = leftoverSpacing / 2;
        int rightPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_h_padding) + leftPadding;
        WebContentViewModel viewModel1 = this.viewModel;
        if (viewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList mediaItems = viewModel1.getMediaItems();
        MediaItemAdapter itemAdapter = this.imageListAdapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageListAdapter");
            throw null;
        }
        // The adapter's own list is emptied and refilled with the view model's current items, then
        // the whole grid is redrawn, so items the view model already holds show at once.
        ArrayList items = itemAdapter.items;
        items.clear();
        items.addAll(mediaItems);
        itemAdapter.notifyDataSetChanged();
        WebContentViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The view model keeps this page until onDestroy clears it.
        viewModel2.page = this;
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        WebSettings webSettings = webView.getSettings();
        // With this fixed user agent, sites see a desktop browser rather than the WebView's
        // default string.
        webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36");
        // JavaScript and DOM storage are on so script-built pages can render, while database
        // storage stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together these lay the page out at its declared viewport width and zoom out so the whole
        // width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Requests to open a new window go to the chrome client's onCreateWindow instead of
        // loading in this WebView.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setSupportZoom(true);
        // Every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String url = this.pendingUrl;
        if (url != null) {
            WebContentViewModel viewModel3 = this.viewModel;
            if (viewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The view model's page state is reset before the load, so a title or finished flag
            // from an earlier page does not carry over.
            viewModel3.pageUrl = url;
            viewModel3.pageTitle = null;
            viewModel3.loadFinished = false;
            WebView webView2 = this.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // Loading starts only after the clients and settings above are in place, so the first
            // request already uses them.
            webView2.loadUrl(url);
        }
        View selectAllRadioButton = view.findViewById(R.id.select_all_radio_button);
        Intrinsics.checkNotNullExpressionValue(selectAllRadioButton, "findViewById(...)");
        // The view with this id is a SimpleCheckBox, whose selected state updateSelectAllState
        // reads.
        this.selectAllCheckBox = (SimpleCheckBox) selectAllRadioButton;
        View selectAllText = view.findViewById(R.id.select_all_text_view);
        Intrinsics.checkNotNullExpressionValue(selectAllText, "findViewById(...)");
        this.selectAllTextView = (TextView) selectAllText;
        View selectAllRow = view.findViewById(R.id.select_all_layout);
        selectAllRow.setOnClickListener(new WebPageClickListener(this, 1));
        // The same left and right padding computed above, 6 and 18 px in that example, so the row
        // lines up with the grid.
        selectAllRow.setPadding(leftPadding, 0, rightPadding, 0);
        this.selectAllLayout = selectAllRow;
        View batchDownloadButton = view.findViewById(R.id.batch_download_btn);
        // Disabled until updateSelectAllState counts at least one selected item.
        batchDownloadButton.setEnabled(false);
        batchDownloadButton.setOnClickListener(new WebPageClickListener(this, 2));
        Intrinsics.checkNotNullExpressionValue(batchDownloadButton, "apply(...)");
        this.batchDownBtn = (MaterialButton) batchDownloadButton;
        WebContentViewModel viewModel4 = this.viewModel;
        if (viewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Uses the same lock as the removal in onDestroy. The check keeps the page from being registered
        // twice.
        synchronized (viewModel4.listeners) {
            if (!viewModel4.listeners.contains(this)) {
                viewModel4.listeners.add(this);
            }
        }
    }

    /**
     * Destroys the WebView. The field keeps the destroyed instance, so nothing may call it until
     * onViewCreated assigns a new one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.i("Dm4Code::RB::WebPage", "onDestroyView...");
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView.destroy();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("Dm4Code::RB::WebPage", "onDestroy...");
        WebContentViewModel viewModel1 = this.viewModel;
        if (viewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Emptied while holding the lock on that list, so other code synchronized on it never sees
        // a half-cleared list.
        synchronized (viewModel1.items) {
            viewModel1.items.clear();
        }
        WebContentViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Cleared so the view model stops holding a reference to this page.
        viewModel2.page = null;
        synchronized (viewModel2.listeners) {
            viewModel2.listeners.remove(this);
        }
    }

    public final void updateSelectAllState() {
        SimpleCheckBox selectCheckBox = this.selectAllCheckBox;
        if (selectCheckBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectAllCheckBox");
            throw null;
        }
        // Only reads the select-all checkbox; here its state just chooses between the
        // un_select_all and select_all labels.
        boolean isSelectAll = selectCheckBox.isSelected();
        if (isSelectAll) {
            TextView selectAllText = this.selectAllTextView;
            if (selectAllText != null) {
                selectAllText.setText(R.string.un_select_all);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("selectAllTextView");
                throw null;
            }
        } else {
            TextView selectAllText2 = this.selectAllTextView;
            if (selectAllText2 != null) {
                selectAllText2.setText(R.string.select_all);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("selectAllTextView");
                throw null;
            }
        }
        WebContentViewModel viewModelVal = this.viewModel;
        if (viewModelVal != null) {
            // Counts every item, images and videos. With 5 items of which 2 are selected, the
            // button is enabled and shows the format filled with "2" and "5".
            int totalCount = viewModelVal.getMediaItems().size();
            ArrayList mediaItems = viewModelVal.getMediaItems();
            int selectedCount = 0;
            for (Object o_0 : mediaItems) {
                if (((MediaItem) o_0).selected) {
                    selectedCount++;
                }
            }
            MaterialButton downBtn = this.batchDownBtn;
            if (downBtn != null) {
                // Zero selected items disable the batch button, so an empty batch cannot start
                // from it.
                downBtn.setEnabled(selectedCount != 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("batchDownBtn");
                throw null;
            }
            MaterialButton downBtn2 = this.batchDownBtn;
            if (downBtn2 != null) {
                downBtn2.setText(this.requireContext().getString(R.string.fmt_batch_down_text, String.valueOf(selectedCount), String.valueOf(totalCount)));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("batchDownBtn");
                throw null;
            }
        }
        // Reached only when viewModel is null.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Queues one download per selected item and reports the counts. Then it calls navigator.back()
     * and requests an app review.
     */
    public final void startBatchDownload() {
        MainViewModel mainViewModel = (MainViewModel) getViewModel(MainViewModel.class);
        WebContentViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList mediaItems = viewModel3.getMediaItems();
        // Only items whose selected flag is set join the batch; the rest of the list is left as
        // is.
        ArrayList selectedItems = new ArrayList();
        for (Object element0 : mediaItems) {
            if (((MediaItem) element0).selected) {
                selectedItems.add(element0);
            }
        }
        int imgCount = 0;
        for (Object element0 : selectedItems) {
            if (((MediaItem) element0).itemType == ItemType.TYPE_IMG) {
                imgCount++;
            }
        }
        // ItemType has two values, so whatever is not an image is counted as a video; 5 selected
        // with 3 images gives 2 videos.
        int videoCount = selectedItems.size() - imgCount;
        Bundle bundle = new Bundle();
        bundle.putInt("key_all_count", selectedItems.size());
        bundle.putInt("key_img_count", imgCount);
        bundle.putInt("key_video_count", videoCount);
        // The bundle's toString goes into the log line, so the logged text shows the same three
        // counts as the event.
        String reportMessage = "REPORT ev=[ev_web_page_real_batch_down],bundle=[" + bundle + "]";
        Log.i("Dm4Code::RB::ReportToolkit", reportMessage);
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("ev_web_page_real_batch_down", bundle);
        Log.i("Dm4Code::RB::WebPage", "REAL_START items=" + selectedItems);
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        for (Object element0 : selectedItems) {
            // Each selected item becomes one StartDownloadTask built from its thumbnail, duration,
            // download URL and type, handed to the shared DownloadManager.executor.
            MediaItem mediaItem = (MediaItem) element0;
            String url = mediaItem.downloadUrl;
            String thumbnailUrl = mediaItem.thumbnailUrl;
            long duration = mediaItem.duration;
            ItemType itemType = mediaItem.itemType;
            Log.i("Dm4Code::RB::MediaDownloader", "START_DOWN url=".concat(url));
            DownloadManager.executor.execute(new StartDownloadTask(thumbnailUrl, duration, url, itemType));
        }
        ((MainViewModel) getViewModel(MainViewModel.class)).reviewState = new PendingAction(1);
        this.navigator.back();
        FragmentActivity activity = this.requireActivity();
        Log.i("Dm4Code::RB::AppReviewManager", "requestAppReview start");
        // A failing review request is only logged, so it cannot undo the downloads already queued
        // or the step back already taken.
        try {
            AppReviewManager.requestAppReview(activity);
        } catch (Throwable th) {
            Log.e("Dm4Code::RB::AppReviewManager", "requestAppReview err", th);
        }
    }
}
