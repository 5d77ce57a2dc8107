/*
 * Carries out one start, pause or delete command for a DownloadInfo against the manager's database
 * store and scheduler. Each branch looks up the stored tasks matching the info with findByInfo and
 * posts per-task work to the DownloadScheduler rather than doing it inline. A start creates and
 * persists a new task when none matches. Otherwise it restarts completed tasks whose file is gone
 * and resumes other idle ones. Pause posts a DispatchTask with code 1, and delete posts a remove
 * action.
 */
package com.cyrivia.download.core;

import android.content.ContentValues;

import com.cyrivia.download.DownloadInfo;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.ColumnType;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadTable$Columns;

import impl.DownloadManager;
import logging.AppLogger;

import java.io.File;
import java.util.ArrayList;

public final class TaskCommandRunnable implements Runnable {
    // 0 = start, 1 = pause, anything else = delete
    public final int action;
    public final DownloadManager manager;
    public final DownloadInfo info;

    public TaskCommandRunnable(DownloadManager manager, DownloadInfo downloadInfo, int action) {
        super();
        this.action = action;
        this.manager = manager;
        this.info = downloadInfo;
    }

    @Override
    public final void run() {
        // Assigned only in the pause and delete branches, because the start branch reads
        // this.manager directly.
        DownloadManager manager = null;
        switch (action) {
            case 0:
                AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD downloadInfo = [" + info + "]");
                // An empty result means nothing stored matches this info, so a new row is created.
                // Otherwise every match is examined in the loop below.
                ArrayList taskList = this.manager.dbStore.findByInfo(info);
                if (taskList.isEmpty()) {
                    DownloadDbStore store = this.manager.dbStore;
                    DownloadTask newTask;
                    // Holding the store lock across insertNewId and the insert keeps other code
                    // locked on the store from interleaving between choosing the id and writing
                    // the row.
                    synchronized (store) {
                        int taskId = store.insertNewId();
                        // The task is built with the freshly reserved id, converted to
                        // ContentValues and written as a single-row batch to the download table.
                        newTask = store.taskFactory.buildTask(store.appContext, store, taskId, info);
                        ContentValues values = DownloadDbStore.toContentValues(newTask);
                        ArrayList rows = new ArrayList();
                        rows.add(values);
                        store.insertAll("download", rows);
                    }
                    AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD START new_task = [" + newTask + "]");
                    DownloadScheduler scheduler = this.manager.scheduler;
                    AppLogger.log("Dm4Code::DownScheduler", "startDownloadTask: " + newTask);
                    // CREATE is queued on the callback thread before the start action, code 0, is
                    // posted to the scheduler.
                    scheduler.callback.dispatchStatus(DownloadStatus.CREATE, newTask);
                    scheduler.post(new DownloadTaskAction(scheduler, newTask, 0));
                    // Returning here keeps the newly created task out of the existing-task loop
                    // below.
                    return;
                }

                int size = taskList.size();
                for (int i = 0; i < size; i++) {
                    Object object = taskList.get(i);
                    DownloadTask downloadTask = (DownloadTask) object;
                    DownloadManager downloadManager = this.manager;
                    // Shadows the field with the same value, and the COMPLETE branch copies its
                    // file name and folder into the task.
                    DownloadInfo info = this.info;
                    DownloadScheduler taskScheduler = downloadManager.scheduler;
                    AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD find_task = [" + downloadTask + "]");
                    DownloadStatus status = downloadTask.status;

                    // Each match takes one path. A COMPLETE task with its file present is left
                    // alone, and a COMPLETE task with its file missing is restarted. A task in
                    // CREATE, PROGRESS or START is left running, and any other status is resumed.
                    if (status == DownloadStatus.COMPLETE) {

                        // A completed task whose file is missing is restarted at the location this
                        // request asks for. The assignment inside each call sets the in-memory
                        // field, and the same value is written to its column, before action 3 is
                        // posted.
                        if (!new File(downloadTask.getFullPath()).exists()) {
                            downloadTask.updateColumn(ColumnType.STRING,
                                    DownloadTable$Columns.FILE_NAME.name, downloadTask.fileName = info.fileName);
                            downloadTask.updateColumn(ColumnType.STRING,
                                    DownloadTable$Columns.FOLDER_PATH.name, downloadTask.folderPath = info.folderPath);

                            AppLogger.log("Dm4Code::DownScheduler",
                                    "restartDownloadTask() called with: task = [" + downloadTask + "]");
                            taskScheduler.post(new DownloadTaskAction(taskScheduler, downloadTask, 3));
                            AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD RESTART task = [" + downloadTask + "]");
                        } else {
                            AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD ALREADY_FIN task = [" + downloadTask + "]");
                        }
                    } else if (status != DownloadStatus.CREATE && status != DownloadStatus.PROGRESS
                            && status != DownloadStatus.START) {
                        AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD RESUME task = [" + downloadTask + "]");

                        AppLogger.log("Dm4Code::DownScheduler",
                                "resumeDownloadTask() called with: task = [" + downloadTask + "]");
                        taskScheduler.post(new DownloadTaskAction(taskScheduler, downloadTask, 1));
                    } else {
                        AppLogger.log("Dm4Code::Manager", "DO_START_DOWNLOAD DO_NOTHING task = [" + downloadTask + "]");
                    }
                }
                return;

            case 1:
                manager = this.manager;
                // An empty result makes the pause do nothing, because no task is created on this
                // path.
                ArrayList taskList2 = manager.dbStore.findByInfo(info);
                size = taskList2.size();
                int index = 0;
                while (index < size) {
                    Object object = taskList2.get(index);
                    DownloadTask downloadTask = (DownloadTask) object;
                    AppLogger.log("Dm4Code::Manager", "PAUSE_DOWNLOAD find_task = [" + downloadTask + "]");
                    DownloadScheduler scheduler = manager.scheduler;
                    // Every pause issued from this path carries MANUAL as its reason.
                    PauseReason reason = PauseReason.MANUAL;
                    AppLogger.log("Dm4Code::DownScheduler",
                            "pauseDownloadTask() called with: task = [" + downloadTask + "], reason = [" + reason + "]");
                    // Completed tasks are only logged, and every other status gets a pause posted.
                    if (downloadTask.status == DownloadStatus.COMPLETE) {
                        AppLogger.log("Dm4Code::DownScheduler",
                                "pauseDownloadTask() [ignore reason: COMPLETE] called with: task = [" + downloadTask + "] ");
                    } else {
                        // The pause goes through a DispatchTask with code 1 rather than a
                        // DownloadTaskAction, so the reason travels with the task.
                        scheduler.post(new DispatchTask(scheduler, downloadTask, reason, 1));
                    }
                    index++;
                }
                return;

            default:
                manager = this.manager;
                // Delete posts a remove action, code 2, for every match whatever its status,
                // completed tasks included. An empty result does nothing.
                ArrayList taskList3 = manager.dbStore.findByInfo(info);
                size = taskList3.size();
                int i = 0;
                while (i < size) {
                    Object object = taskList3.get(i);
                    DownloadTask downloadTask = (DownloadTask) object;
                    AppLogger.log("Dm4Code::Manager", "DELETE_DOWNLOAD find_task = [" + downloadTask + "]");
                    DownloadScheduler scheduler = manager.scheduler;
                    AppLogger.log("Dm4Code::DownScheduler", "removeDownloadTask() called with: task = [" + downloadTask + "]");
                    scheduler.post(new DownloadTaskAction(scheduler, downloadTask, 2));
                    i++;
                }
                break;

        }
    }
}
