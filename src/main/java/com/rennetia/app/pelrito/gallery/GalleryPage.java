/*
 * Shows downloaded items in a swipeable ViewPager2, starting at the position passed in the page
 * arguments, with top and bottom bars that a single tap toggles. onViewCreated binds the views,
 * copies the download view model's task list into the adapter, and registers this page as the
 * adapter's tap listener and as click listener for the four bottom-bar buttons. onClick acts on
 * the item at clickPosition: it shares or opens the file through an intent, shows a detail dialog,
 * or asks to delete it. Video players kept in the static VideoInfoRegistry map are paused in
 * onPause and released in onDestroy. Resuming the page and each button action also log an
 * analytics event, which needs Analytics.firebaseAnalytics to be set first.
 */
package com.rennetia.app.pelrito.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager2.widget.ViewPager2;

import gallery.GalleryAdapter;


import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.framework.core.BasePage;
import com.rennetia.app.pelrito.AppGlobals;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.CoreContext;
import app.core.FragmentNavigator;

import callbacks.DeleteCallback;

import detail.FileDetail;
import detail.FileDetailLoader;

import app.download.list.DownloadItem;

import app.download.db.DownloadFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import listeners.PageChangeCallback;

import kotlin.collections.CollectionsKt;

import report.Analytics;

import app.ui.FileDialog;
import ui.SingleTapListener;

import app.video.VideoInfoRegistry;

public final class GalleryPage extends BasePage implements SingleTapListener, View.OnClickListener {
    /**
     * Holds the item list: onViewCreated fills it, and onClick reads the current item from it by
     * clickPosition.
     */
    public final GalleryAdapter adapter;
    public final ArrayList actionButtonIds;
    /**
     * Assigned in onViewCreated; onClick throws if a button fires before that.
     */
    public DownloadViewModel viewModel;
    public int clickPosition;
    public ViewPager2 viewPager;
    public TextView titleView;
    public View topBar;
    public View bottomBar;

    public GalleryPage(CoreContext coreContext, FragmentNavigator pageManager) {
        super(coreContext, pageManager, R.layout.page_gallery, false);
        Intrinsics.checkNotNullParameter(coreContext, "coreContext");
        Intrinsics.checkNotNullParameter(pageManager, "pageManager");
        this.adapter = new GalleryAdapter();
        Integer[] elements = {Integer.valueOf(R.id.bottom_bar_share_btn), Integer.valueOf(R.id.bottom_bar_open_btn), Integer.valueOf(R.id.bottom_bar_detail_btn), Integer.valueOf(R.id.bottom_bar_delete_btn)};
        // Each id is bound to onClick in onViewCreated, and onClick picks the action by id.
        this.actionButtonIds = CollectionsKt.arrayListOf(elements);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Every player in the static registry is released before the map is cleared; clearing
        // first would drop the references without releasing the players.
        Iterator it = VideoInfoRegistry.entries.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ExoPlayer player = (ExoPlayer) ((Map.Entry) it.next()).getValue();
            player.release();
        }
        VideoInfoRegistry.entries.clear();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Players are only paused here and stay in the registry. Releasing them happens in onDestroy.
     */
    @Override
    public final void onPause() {
        super.onPause();
        for (Map.Entry entry : (Set<Map.Entry>) VideoInfoRegistry.entries.entrySet()) {
            ExoPlayer exoPlayer = (ExoPlayer) entry.getValue();
            // setPlayWhenReady(false) pauses without unloading the media, so playback can resume
            // from the same position.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = requireActivity().getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // The status bar takes the gallery colour every time the page resumes.
        int statusBarColor = ContextCompat.getColor(requireContext(), R.color.gallery_page_status_color);
        window.setStatusBarColor(statusBarColor);
        // On API 35+ the shared background view is tinted as well
        if (Build.VERSION.SDK_INT >= 35) {
            // The placeholder is a static view that may be null, so it is tinted only when set.
            View view = AppGlobals.statusBarPlaceHolder;
            if (view != null) {
                view.setBackgroundColor(statusBarColor);
            }
        }
        Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ep_gallery_page],bundle=[null]");
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // Analytics must set firebaseAnalytics before this page is shown, or this throws.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("ep_gallery_page", null);
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.i("Dm4Code::RB::GPage", "onViewCreated...");
        // The back button only asks the navigator to go back.
        view.findViewById(R.id.common_nav_back_btn).setOnClickListener(v -> this.navigator.back());
        // The view model must be assigned here, before its task list is read further down.
        this.viewModel = (DownloadViewModel) getViewModel(DownloadViewModel.class);
        View pagerView = view.findViewById(R.id.gallery_view_pager);
        ViewPager2 pager = (ViewPager2) pagerView;
        pager.setAdapter(this.adapter);
        // Register the page-change callback
        pager.registerOnPageChangeCallback(new PageChangeCallback(2, this));
        Intrinsics.checkNotNullExpressionValue(pagerView, "apply(...)");
        this.viewPager = pager;
        View navTitle = view.findViewById(R.id.common_nav_title);
        Intrinsics.checkNotNullExpressionValue(navTitle, "findViewById(...)");
        this.titleView = (TextView) navTitle;
        View topBarView = view.findViewById(R.id.gallery_top_bar);
        Intrinsics.checkNotNullExpressionValue(topBarView, "findViewById(...)");
        this.topBar = topBarView;
        View bottomBarView = view.findViewById(R.id.gallery_bottom_bar);
        Intrinsics.checkNotNullExpressionValue(bottomBarView, "findViewById(...)");
        this.bottomBar = bottomBarView;
        // This page receives the adapter's callbacks as a SingleTapListener.
        this.adapter.listener = this;
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.clickPosition = arguments.getInt("@key_click_pos", 0);
        }
        // Making this page the listener for each of the four ids sends every bottom-bar click to
        // onClick.
        Iterator it = this.actionButtonIds.iterator();
        while (it.hasNext()) {
            int buttonId = ((Number) it.next()).intValue();
            view.findViewById(buttonId).setOnClickListener(this);
        }
        DownloadViewModel downloadViewModel = this.viewModel;
        if (downloadViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList taskList = downloadViewModel.taskList;
        ArrayList items = this.adapter.data;
        // The adapter's list is cleared and refilled with the same item references, so running
        // this again does not duplicate items. Later changes to taskList appear only after another
        // copy.
        items.clear();
        items.addAll(taskList);
        this.adapter.notifyDataSetChanged();
        ViewPager2 targetPager = this.viewPager;
        if (targetPager != null) {
            // Jumps straight to the tapped item without a scroll animation. This runs after the
            // data is loaded, so the target index is in the adapter.
            targetPager.setCurrentItem(this.clickPosition, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    /**
     * A single tap on a picture shows or hides the top and bottom bars.
     */
    @Override
    public final void onSingleTap() {
        // Both bars take their new value from the top bar's current state. For example, a VISIBLE
        // top bar makes both bars GONE, which keeps them in step.
        int visibility = this.topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        this.topBar.setVisibility(visibility);
        this.bottomBar.setVisibility(visibility);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With 3 items and a clickPosition of 3, or with an empty list, no button does anything.
        if (this.clickPosition >= this.adapter.data.size()) {
            return;
        }
        DownloadItem downloadItem = (DownloadItem) this.adapter.data.get(this.clickPosition);
        // The nested checks dispatch by id: share is handled at the end, open and detail in the
        // middle, and delete innermost. A null view or any other id returns without acting.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId == null || viewId.intValue() != R.id.bottom_bar_share_btn) {
            if (viewId == null || viewId.intValue() != R.id.bottom_bar_open_btn) {
                if (viewId == null || viewId.intValue() != R.id.bottom_bar_detail_btn) {
                    if (viewId == null || viewId.intValue() != R.id.bottom_bar_delete_btn) {
                        return;
                    }
                    // Each branch logs and sends its analytics event before acting, and throws if
                    // Analytics.firebaseAnalytics was never set.
                    Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ev_gallery_item_del_clk],bundle=[null]");
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.logEvent("ev_gallery_item_del_clk", null);
                    DownloadViewModel downloadViewModel = this.viewModel;
                    if (downloadViewModel != null) {
                        // Deletion goes through a confirm dialog for a one-item list, and
                        // DeleteCallback is given this page.
                        downloadViewModel.showConfirmDialog(requireActivity(), CollectionsKt.listOf(downloadItem), new DeleteCallback(this));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                DownloadViewModel downloadViewModel = this.viewModel;
                if (downloadViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullParameter(downloadItem, "item");
                Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ev_gallery_item_info_clk],bundle=[null]");
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("ev_gallery_item_info_clk", null);
                // Items without file info, or whose path the loader cannot turn into a FileDetail,
                // get no dialog.
                DownloadFileInfo downloadFileInfo = downloadItem.fileInfo;
                if (downloadFileInfo != null) {
                    FileDetail fileDetail = FileDetailLoader.load(activity, downloadFileInfo.finalFilePath);
                    if (fileDetail != null) {
                        new FileDialog(activity, fileDetail).show();
                        return;
                    }
                    return;
                }
                return;
            }
            DownloadViewModel downloadViewModel = this.viewModel;
            if (downloadViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.checkNotNullParameter(downloadItem, "item");
            Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ev_gallery_item_open_clk],bundle=[null]");
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            if (firebaseAnalytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            firebaseAnalytics.logEvent("ev_gallery_item_open_clk", null);
            DownloadFileInfo downloadFileInfo = downloadItem.fileInfo;
            if (downloadFileInfo != null) {
                // Only two MIME types are used: a video file gets video/mp4 and anything else gets
                // image/png, whatever its real format.
                String mimeType = downloadFileInfo.isVideo ? "video/mp4" : "image/png";
                CoreContext coreContext = downloadViewModel.coreContext;
                if (coreContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coreContext");
                    throw null;
                }
                // The application context is used rather than the activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is added below.
                Context context = coreContext.appContext;
                String filePath = downloadFileInfo.finalFilePath;
                String message = "OPEN_WITH path=" + filePath + ",mime=" + mimeType;
                Log.i("Dm4Code::RB::IntentUtils", message);
                Uri uri;
                // Paths already stored as content URIs are used as they are. Any other value is
                // treated as a filesystem path and handed out through the app's FileProvider.
                if (filePath.startsWith("content://")) {
                    uri = Uri.parse(filePath);
                } else {
                    // getUriForFile needs a FileProvider declared with the authority packageName
                    // plus ".fileprovider", and a file inside its configured paths. Otherwise it
                    // throws, and the call is outside the try below.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the receiving app read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // If no app handles the intent, the error is logged and the tap does nothing
                    // else.
                    context.startActivity(intent);
                } catch (Throwable e) {
                    Log.e("Dm4Code::RB::IntentUtils", "OPEN_WITH_ERR", e);
                }
                return;
            }
            return;
        }
        DownloadViewModel downloadViewModel = this.viewModel;
        if (downloadViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.checkNotNullParameter(downloadItem, "item");
        Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ev_gallery_item_share_clk],bundle=[null]");
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("ev_gallery_item_share_clk", null);
        // Sharing follows the same MIME and URI rules as opening, but sends a SEND intent with the
        // URI as the stream extra. Items without file info are skipped silently.
        DownloadFileInfo downloadFileInfo = downloadItem.fileInfo;
        if (downloadFileInfo != null) {
            String mimeType = downloadFileInfo.isVideo ? "video/mp4" : "image/png";
            CoreContext coreContext = downloadViewModel.coreContext;
            if (coreContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("coreContext");
                throw null;
            }
            Context context = coreContext.appContext;
            String filePath = downloadFileInfo.finalFilePath;
            String message = "SHARE path=" + filePath + ",mime=" + mimeType;
            Log.i("Dm4Code::RB::IntentUtils", message);
            Uri uri;
            if (filePath.startsWith("content://")) {
                uri = Uri.parse(filePath);
            } else {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(mimeType);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // As with opening, only the start of the activity is guarded, so a missing share
                // target is logged instead of crashing the page.
                context.startActivity(intent);
            } catch (Throwable e) {
                Log.e("Dm4Code::RB::IntentUtils", "SHARE_INTENT_ERR", e);
            }
        }
    }
}
