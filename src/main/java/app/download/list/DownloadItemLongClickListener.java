/*
 * Long-click handler that enters selection mode through the page's DownloadViewModel. It consumes
 * the event whenever the adapter has a page that is not itself in selection mode, even if the view
 * model was already selecting; otherwise it returns false.
 */
package app.download.list;

import android.view.View;

import com.rennetia.app.pelrito.download.DownloadViewModel;

import actions.RefreshAction;

import java.util.ArrayList;

public final class DownloadItemLongClickListener implements View.OnLongClickListener {
    public final DownloadAdapter adapter;
    public final DownloadItem item;

    public DownloadItemLongClickListener(DownloadAdapter downloadAdapter, DownloadItem downloadItem, int position) {
        this.adapter = downloadAdapter;
        this.item = downloadItem;
    }

    @Override
    public boolean onLongClick(View view) {
        DownloadItem downloadItem = this.item;
        DownloadPage downloadPage = this.adapter.downloadPage;
        if (downloadPage != null && !downloadPage.selectionMode) {
            DownloadViewModel viewModel = downloadPage.viewModel;
            ArrayList selectedItems = viewModel.selectedItems;
            // A long click starts selection mode with this item selected.
            if (!viewModel.selectionMode) {
                viewModel.selectionMode = true;
                // Clearing first leaves exactly this item selected before listeners are notified.
                selectedItems.clear();
                selectedItems.add(downloadItem);
                viewModel.notifyListeners(new RefreshAction(1));
                viewModel.notifyTaskListChanged(selectedItems);
            }
            return true;
        }
        return false;
    }
}
