/*
 * Work here runs on whatever thread executes run(): the model reloads its tasks, taskList is
 * copied while its lock is held, and listeners get that copy inside a CueTimeline, so they never
 * walk the live list while it changes.
 */
package tasks;

import java.util.ArrayList;

import app.download.list.CueTimeline;

import com.rennetia.app.pelrito.download.DownloadViewModel;

/**
 * Reloads a DownloadViewModel's list off the main thread, then hands a snapshot of it to the
 * page callbacks.
 */
public final class ModelRefreshTask implements Runnable {
    public final int kind;
    public final DownloadViewModel viewModel;

    public ModelRefreshTask(int kind, DownloadViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        reloadAndNotify(this.viewModel);
    }

    /** Reloads the model's list and hands a snapshot of it to the page callbacks; returns the snapshot. */
    public static ArrayList reloadAndNotify(DownloadViewModel model) {
        // The reload comes first so that the copy reflects the new state.
        model.reloadTasks();
        ArrayList snapshot = new ArrayList();
        synchronized (model.taskList) {
            snapshot.addAll(model.taskList);
        }
        model.notifyListeners(new CueTimeline(snapshot));
        return snapshot;
    }
}
