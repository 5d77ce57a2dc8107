/*
 * Shows downloads in a four-column grid and keeps it in step with a DownloadViewModel. initViews
 * must run first: it creates the adapter and the empty-tip view that the other methods use, loads
 * the view model's task list, links the adapter back to this page and registers the page as a
 * listener. List updates go through scheduleListUpdate, which copies into pendingItems and lets a
 * delayed main-thread message apply them. Selection changes go straight to the adapter.
 */
package app.download.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PageLayout;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.app.pelrito.utils.ScreenMetrics;
import com.rennetia.framework.core.BasePage;

import decoration.GridSpacingDecoration;

import java.util.ArrayList;

public final class DownloadPage extends PageLayout implements DownloadPageCallback, Handler.Callback {
    public DownloadAdapter adapter;
    public View emptyTipsView;
    /**
     * Built on the main looper with this page as its callback, so handleMessage always runs on the
     * main thread.
     */
    public final Handler handler;
    /**
     * Holds only the latest list from scheduleListUpdate; any earlier list still waiting is
     * replaced.
     */
    public final ArrayList<DownloadItem> pendingItems;
    /**
     * Set by setSelectionMode and read by the item click and long-click listeners, which ignore
     * events while it is true.
     */
    public boolean selectionMode;
    public DownloadViewModel viewModel;

    public DownloadPage(Context context, BasePage basePage) {
        super(context, basePage, R.layout.page_download);
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.pendingItems = new ArrayList<>();
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        DownloadAdapter downloadAdapter = this.adapter;
        // The adapter's selection is cleared and the grid redrawn only on a real change, so
        // repeating the current mode keeps the selection.
        if (downloadAdapter.selectionMode != selectionMode) {
            downloadAdapter.selectedItems.clear();
            downloadAdapter.selectionMode = selectionMode;
            downloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelection(ArrayList<DownloadItem> selection) {
        DownloadAdapter downloadAdapter = this.adapter;
        DownloadAdapter observable = downloadAdapter;
        ArrayList<DownloadItem> selectedItems = downloadAdapter.selectedItems;
        int position = 0;
        // Refreshes only the items whose selection state changed.
        for (Object obj : downloadAdapter.items) {
            DownloadItem downloadItem = (DownloadItem) obj;
            if (selectedItems.contains(downloadItem) && !selection.contains(downloadItem)) {
                // The Boolean payload carries the new checked state. Example: selected {A}, new
                // selection {B}, with A at position 0 and B at 2. Position 0 gets FALSE, position
                // 2 gets TRUE, and no other position is notified.
                observable.notifyItemChanged(position, Boolean.FALSE);
            } else if (!selectedItems.contains(downloadItem) && selection.contains(downloadItem)) {
                observable.notifyItemChanged(position, Boolean.TRUE);
            }
            position++;
        }
        // Copies the given list into the adapter's own list instead of sharing the caller's list.
        selectedItems.clear();
        selectedItems.addAll(selection);
    }

    @Override
    public void initViews(View view) {
        this.viewModel = (DownloadViewModel) this.page.getViewModel(DownloadViewModel.class);
        View findViewById = view.findViewById(R.id.download_empty_tips_view);
        this.emptyTipsView = findViewById;
        // Four columns leave five gaps, two at the edges and three between, and integer division
        // floors the result. Example: width 1080 and padding 12 give (1080 - 60) / 4 = 255, which
        // is used for both width and height.
        int itemSize = (ScreenMetrics.screenWidth() - (ScreenMetrics.dimensionPixels(R.dimen.img_item_h_padding) * 5)) / 4;
        int horizontalPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_h_padding);
        int verticalPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_v_padding);
        int tailPadding = ScreenMetrics.dimensionPixels(R.dimen.img_item_tail_padding);
        DownloadAdapter downloadAdapter = new DownloadAdapter(itemSize, itemSize);
        this.adapter = downloadAdapter;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.downloaded_recycle_view);
        recyclerView.setAdapter(downloadAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, horizontalPadding, tailPadding, verticalPadding, horizontalPadding));
        DownloadViewModel downloadViewModel = this.viewModel;
        ArrayList<DownloadItem> arrayList = downloadViewModel.taskList;
        DownloadAdapter downloadAdapter2 = this.adapter;
        downloadAdapter2.items.clear();
        downloadAdapter2.items.addAll(arrayList);
        downloadAdapter2.notifyDataSetChanged();
        View emptyTips = this.emptyTipsView;
        // The empty tip shows only when there are no tasks.
        emptyTips.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        DownloadAdapter downloadAdapter3 = this.adapter;
        // The item click listeners reach the page through this field and ignore clicks until it is
        // set.
        downloadAdapter3.downloadPage = this;
        DownloadViewModel downloadViewModel2 = this.viewModel;
        downloadViewModel2.addListener(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // 1024 is the same what value that scheduleListUpdate posts.
        if (message.what == 1024) {
            DownloadAdapter downloadAdapter = this.adapter;
            ArrayList<DownloadItem> arrayList = this.pendingItems;
            downloadAdapter.items.clear();
            downloadAdapter.items.addAll(arrayList);
            downloadAdapter.notifyDataSetChanged();
            View view = this.emptyTipsView;
            view.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
            return true;
        }
        // Every message is reported as handled, including ones with other what values.
        return true;
    }

    @Override
    public void scheduleListUpdate(ArrayList<DownloadItem> items) {
        this.pendingItems.clear();
        this.pendingItems.addAll(items);
        // Coalesces updates that arrive within 500 ms.
        if (!this.handler.hasMessages(1024)) {
            this.handler.sendEmptyMessageDelayed(1024, 500L);
        }
    }
}
