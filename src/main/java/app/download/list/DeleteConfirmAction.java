/*
 * Holds the items to delete, the view model whose executor runs the work, and the callback to
 * notify; confirming submits one DeleteDownloadsTask.
 */
package app.download.list;

import android.app.Dialog;

import java.util.ArrayList;

import app.callback.ResultCallback;

import com.rennetia.app.pelrito.download.DownloadViewModel;

/**
 * The delete sheet's confirm action: deletes the items off the main thread, with their saved
 * files when asked, then tells the callback.
 */
public final class DeleteConfirmAction {
    public final ArrayList<DownloadItem> items;
    public final DownloadViewModel viewModel;
    public final ResultCallback callback;

    public DeleteConfirmAction(ArrayList<DownloadItem> items, DownloadViewModel viewModel, ResultCallback callback) {
        this.items = items;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    public void onConfirm(Dialog dialog, boolean deleteFiles) {
        // Each call submits a new task that shares this.items, so the list must not change after
        // the action is built.
        this.viewModel.executor.execute(new DeleteDownloadsTask(this.items, this.callback, deleteFiles));
    }
}
