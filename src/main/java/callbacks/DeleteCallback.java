/*
 * Reacts to a finished delete by reloading the download list on the calling thread, then finishing
 * the UI work on coreContext's handler. For a GalleryPage it also runs DispatchTask kind 27 with
 * the reloaded snapshot and whether files were deleted.
 */
package callbacks;

import java.util.ArrayList;

import app.callback.ResultCallback;
import app.download.list.DownloadDeleteResult;
import app.download.task.DispatchTask;

import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.app.pelrito.gallery.GalleryPage;
import com.rennetia.framework.core.BasePage;

import tasks.ModelRefreshTask;

/**
 * After DeleteDownloadsTask (on the view model's executor): reloads the list, shows it, leaves
 * edit mode and, for the gallery, updates its pager (DispatchTask kind 27).
 */
public final class DeleteCallback implements ResultCallback {
    public final BasePage page;
    public final DownloadViewModel viewModel;

    public DeleteCallback(BasePage page) {
        this.page = page;
        this.viewModel = page.getViewModel(DownloadViewModel.class);
    }

    @Override
    public void onResult(Object result) {
        DownloadViewModel model = this.viewModel;
        // The reload runs before the post, so the snapshot is ready when the posted work uses it.
        ArrayList snapshot = ModelRefreshTask.reloadAndNotify(model);
        // Any result other than a DownloadDeleteResult, including null, reads as false.
        boolean deleteFiles = result instanceof DownloadDeleteResult && ((DownloadDeleteResult) result).deleteRecordAndFile;
        model.coreContext.handler.post(() -> {
            model.flushPendingUpdates();
            if (this.page instanceof GalleryPage) {
                new DispatchTask(this.page, 27, new DownloadDeleteResult(snapshot, deleteFiles)).run();
            }
        });
    }
}
