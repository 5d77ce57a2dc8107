/*
 * Schedules downloads on its own handler thread. dispatch pauses a task for network reasons,
 * starts it at once, or queues it as WAITING in pendingTasks; scheduleNext then starts queued
 * tasks from the head while slots remain. startTask creates a DownloadRunner from the task's
 * stored slices, tracks it in runningRunners and registers this scheduler as its callback. Runner
 * results and network changes come back through the callback and listener methods, which hand the
 * work to post so that it runs on the scheduler thread, where the running and pending lists are
 * changed. HIGH priority tasks start regardless of the concurrency limit.
 */
package com.cyrivia.download.core;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadPriority;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.ColumnType;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadRowTable;
import com.cyrivia.download.db.DownloadSliceTable$Columns;
import com.cyrivia.download.db.DownloadStoreApi;
import com.cyrivia.download.db.DownloadTable$Columns;
import com.cyrivia.download.network.NetworkType;
import com.cyrivia.lazy.DownloadConfig;
import com.cyrivia.download.network.NetworkMonitor;
import logging.AppLogger;
import app.pelrito.media.MultiSortComparator;
import network.NetworkChangeListener;
import tasks.IndexedRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class DownloadScheduler extends HandlerThread implements IDownloadRunner.Callback, NetworkChangeListener {

    public final DownloadConfig config;

    /**
     * Store for task rows and slices; deleteTask and startTask cast it to DownloadDbStore.
     */
    public final DownloadStoreApi database;

    /**
     * Receives every status change the scheduler makes, through dispatchStatus.
     */
    public final DownloadCallbackThread callback;

    public final NetworkMonitor networkMonitor;

    /**
     * Upper bound on running runners whose task is not HIGH priority; with 0, only HIGH tasks ever
     * start.
     */
    public final int maxConcurrent;

    /**
     * Runners in start order; startTask adds them, and they are removed when a runner pauses or
     * through detachRunner.
     */
    public final LinkedList runningRunners = new LinkedList();

    /**
     * FIFO queue of tasks waiting for a slot; tasks compare by taskId, so remove followed by
     * addLast keeps one entry per task.
     */
    public final LinkedList pendingTasks = new LinkedList();

    public final MultiSortComparator lock = new MultiSortComparator(1);

    /**
     * Bound to this thread's looper; post runs work inline when the caller is already on it.
     */
    public final Handler handler;

    public DownloadScheduler(DownloadConfig downloadConfig, DownloadDbStore downloadDbStore) {
        super("down_sdl", -1);
        this.config = downloadConfig;
        this.database = downloadDbStore;
        this.maxConcurrent = downloadConfig.maxConcurrent;
        this.callback = DispatcherHolder.dispatcher;
        this.networkMonitor = downloadConfig.networkMonitor;
        NetworkMonitor networkMonitor = this.networkMonitor;
        // Register once as a network change listener
        synchronized (networkMonitor.listeners) {
            if (!networkMonitor.listeners.contains(this)) {
                networkMonitor.listeners.add(this);
            }
        }
        AppLogger.log("Dm4Code::DownScheduler", "DownloadScheduler() init");
        // start must come before getLooper, which returns null for a thread that has not been
        // started.
        start();
        this.handler = new Handler(getLooper());
        // The constructor runs on another thread, so this job goes through handler.post and runs
        // later on the scheduler thread.
        post(new IndexedRunnable(5, this));
    }

    public static void deleteTask(DownloadScheduler downloadScheduler, DownloadTask downloadTask) {
        downloadScheduler.getClass();
        // The DELETE status is set and dispatched first; then the row whose task_id equals this id
        // is deleted. Database errors are printed and swallowed, and the file is deleted in either
        // case.
        DownloadStatus downloadStatus = DownloadStatus.DELETE;
        downloadTask.setStatus(downloadStatus);
        downloadScheduler.callback.dispatchStatus(downloadStatus, downloadTask);
        DownloadStoreApi downloadStoreApi = downloadScheduler.database;
        int taskId = downloadTask.taskId;
        DownloadDbStore downloadDbStore = (DownloadDbStore) downloadStoreApi;
        downloadDbStore.getClass();
        StringBuilder builder = new StringBuilder();
        DownloadTable$Columns taskIdColumn = DownloadTable$Columns.TASK_ID;
        builder.append(taskIdColumn.name);
        builder.append("=");
        builder.append(taskId);
        String whereClause = builder.toString();
        SQLiteDatabase db = downloadDbStore.openDatabase();
        if (db != null) {
            try {
                db.delete("download", whereClause, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadTask.deleteFile();
    }

    public static IDownloadRunner detachRunner(DownloadScheduler downloadScheduler, DownloadTask downloadTask) {
        // Removes and returns the first running runner whose task has the same id, or null when
        // none matches; removing through the iterator keeps the loop valid while the list changes.
        Iterator it = downloadScheduler.runningRunners.iterator();
        while (it.hasNext()) {
            IDownloadRunner runner = (IDownloadRunner) it.next();
            if (runner.getDownloadTask().taskId == downloadTask.taskId) {
                it.remove();
                return runner;
            }
        }
        return null;
    }

    public static void restartTask(DownloadScheduler downloadScheduler, DownloadTask downloadTask) {
        // RESTART is dispatched to listeners, but the stored status ends as NONE. Slices are
        // deleted, and size, pause reason, error, done time, remote size and hash, ETag, run path,
        // stage, detect result and host are reset; realPath goes back to the url and createTime to
        // now. Each reset goes through a setter or updateColumn so the row matches memory;
        // speedBytes is the only reset kept in memory alone.
        downloadScheduler.getClass();
        DownloadStatus downloadStatus = DownloadStatus.RESTART;
        downloadTask.setStatus(downloadStatus);
        downloadScheduler.callback.dispatchStatus(downloadStatus, downloadTask);
        DownloadStoreApi downloadStoreApi = downloadScheduler.database;
        int taskId = downloadTask.taskId;
        ((DownloadDbStore) downloadStoreApi).deleteSlices(taskId);
        downloadTask.setStatus(DownloadStatus.NONE);
        downloadTask.setDownloadedSize(0L);
        downloadTask.setPauseReason(PauseReason.NONE);
        downloadTask.setErrorDetail(null);
        long zero = 0;
        downloadTask.doneTime = 0L;
        downloadTask.updateColumn(ColumnType.LONG, DownloadTable$Columns.DONE_TIME.name, Long.valueOf(zero));
        downloadTask.remoteFileSize = 0L;
        downloadTask.updateColumn(ColumnType.LONG, DownloadTable$Columns.REMOTE_FILE_SIZE.name, Long.valueOf(zero));
        downloadTask.remoteMd5 = null;
        downloadTask.updateColumn(ColumnType.STRING, DownloadTable$Columns.REMOTE_MD5.name, null);
        downloadTask.eTag = null;
        downloadTask.updateColumn(ColumnType.STRING, DownloadTable$Columns.E_TAG.name, null);
        downloadTask.setRealPath(downloadTask.url);
        downloadTask.runPath = null;
        downloadTask.updateColumn(ColumnType.STRING, DownloadTable$Columns.RUN_PATH.name, null);
        downloadTask.setStage(0);
        downloadTask.setDetectResult(DetectResult.NONE);
        downloadTask.speedBytes = 0L;
        downloadTask.createTime = System.currentTimeMillis();
        downloadTask.updateColumn(ColumnType.LONG, DownloadTable$Columns.CREATE_TIME.name, Long.valueOf(downloadTask.createTime));
        downloadTask.host = null;
        downloadTask.updateColumn(ColumnType.STRING, DownloadTable$Columns.HOST.name, null);
        // The old file is removed before the task goes to the tail of the pending queue; it is not
        // started here, and DispatchRunnable case 0 follows this with scheduleNext.
        downloadTask.deleteFile();
        downloadScheduler.pendingTasks.remove(downloadTask);
        downloadScheduler.pendingTasks.addLast(downloadTask);
    }

    public static void dispatch(DownloadScheduler downloadScheduler, DownloadTask downloadTask) {
        DownloadPriority downloadPriority = downloadTask.priority;
        DownloadCallbackThread downloadCallbackThread = downloadScheduler.callback;
        NetworkType networkType = downloadScheduler.networkMonitor.getNetworkType();
        // Example: on MOBILE a task with networkPolicy WIFI is paused with reason NO_NETWORK and
        // is not queued; on NO_NETWORK every task is paused this way, whatever its priority.
        if (networkType == NetworkType.NO_NETWORK || (networkType == NetworkType.MOBILE && downloadTask.networkPolicy == NetworkPolicy.WIFI)) {
            downloadTask.setPauseReason(PauseReason.NO_NETWORK);
            DownloadStatus downloadStatus = DownloadStatus.PAUSE;
            downloadTask.setStatus(downloadStatus);
            downloadCallbackThread.dispatchStatus(downloadStatus, downloadTask);
            return;
        }
        // A HIGH task starts even when maxConcurrent non-HIGH runners are already running; it is
        // first removed from pendingTasks so it cannot also be started from the queue.
        if (downloadPriority == DownloadPriority.HIGH || downloadScheduler.canRunMore()) {
            downloadScheduler.pendingTasks.remove(downloadTask);
            downloadScheduler.startTask(downloadTask);
            return;
        }
        DownloadStatus waitingStatus = DownloadStatus.WAITING;
        downloadTask.setPauseReason(PauseReason.NONE);
        downloadTask.setStatus(waitingStatus);
        downloadCallbackThread.dispatchStatus(waitingStatus, downloadTask);
        LinkedList linkedList = downloadScheduler.pendingTasks;
        linkedList.remove(downloadTask);
        linkedList.addLast(downloadTask);
        // The task now waits at the tail; scheduleNext may still start tasks ahead of it, such as
        // a HIGH task at the head.
        downloadScheduler.scheduleNext();
    }

    // High-priority tasks do not count towards the concurrency limit
    public final boolean canRunMore() {
        int i = 0;
        // Counts over a copy, so the result reflects a snapshot of the list; null runners and
        // runners without a task are not counted. Example: maxConcurrent 2 with one HIGH and one
        // other runner gives a count of 1, and 1 < 2 returns true.
        for (IDownloadRunner runner : new ArrayList<IDownloadRunner>(this.runningRunners)) {
            if (runner != null) {
                DownloadTask downloadTask = runner.getDownloadTask();
                if (downloadTask != null) {
                    if (downloadTask.priority != DownloadPriority.HIGH) {
                        i++;
                    }
                }
            }
        }
        return i < this.maxConcurrent;
    }

    @Override
    public final void onRunnerFailed(IDownloadRunner runner, DownloadTask downloadTask, DownloadErrorDetail downloadErrorDetail) {
        AppLogger.log("Dm4Code::DownScheduler", "onRunnerFailed() called task = [" + downloadTask + "], error = [" + downloadErrorDetail + "]");
        // The runner goes to a RunnerAction posted to the scheduler thread, kind 1 here and kind 0
        // in onRunnerOk; the error detail is only logged.
        post(new RunnerAction(this, runner, 1));
    }

    @Override
    public final void onRunnerOk(IDownloadRunner runner, DownloadTask downloadTask) {
        AppLogger.log("Dm4Code::DownScheduler", "onRunnerOk() called task = [" + downloadTask + "]");
        post(new RunnerAction(this, runner, 0));
    }

    // Runs directly when already on the scheduler thread, otherwise posts to it
    public final void post(Runnable runnable) {
        Handler handler = this.handler;
        // With a null handler the runnable is dropped without running.
        if (handler != null) {
            if (handler.getLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    /** Handles the switch on the scheduler thread (MultiJobRunnable kind 1). */
    @Override
    public final void onNetworkChanged(NetworkType networkType) {
        post(new MultiJobRunnable(1, this, networkType, false));
    }

    @Override
    public final void onRunnerPause(IDownloadRunner runner, DownloadTask downloadTask, PauseReason pauseReason) {
        AppLogger.log("Dm4Code::DownScheduler", "onRunnerPause() called task = [" + downloadTask + "], reason = [" + pauseReason + "]");
        // The argument order matches the casts in DispatchRunnable case 0: runner, pause reason,
        // then task.
        post(new DispatchRunnable(this, runner, pauseReason, downloadTask, 0));
    }

    public final void scheduleNext() {
        NetworkType networkType = this.networkMonitor.getNetworkType();
        String networkName = String.valueOf(networkType);
        int size = this.runningRunners.size();
        LinkedList linkedList = this.pendingTasks;
        int pendingSize = linkedList.size();
        AppLogger.log("Dm4Code::DownScheduler", "scheduleNextDownloadTask: network=[" + networkName + "], running=[" + size + "], pending=[" + pendingSize + "]");
        // With no network the queue is left untouched; tasks stay pending until a later call finds
        // a network.
        if (networkType == NetworkType.NO_NETWORK) {
            return;
        }
        while (true) {
            DownloadTask downloadTask = (DownloadTask) linkedList.peekFirst();
            // The head decides: a non-HIGH head stops the loop once canRunMore is false, even if
            // HIGH tasks wait behind it, while a HIGH head is started regardless. Example: with
            // maxConcurrent 1, one non-HIGH runner running and queue [HIGH, other], the HIGH task
            // starts and the loop stops at the other one.
            if (downloadTask == null || (downloadTask.priority != DownloadPriority.HIGH && !canRunMore())) {
                return;
            }
            // Each pass removes the head before pausing or starting it, so the loop ends when the
            // queue empties or the limit is reached.
            linkedList.remove(downloadTask);
            // As in dispatch, a WIFI-only task on mobile is paused instead of started.
            if (networkType == NetworkType.MOBILE && downloadTask.networkPolicy == NetworkPolicy.WIFI) {
                downloadTask.setPauseReason(PauseReason.NO_NETWORK);
                downloadTask.setStatus(DownloadStatus.PAUSE);
                this.callback.dispatchStatus(DownloadStatus.PAUSE, downloadTask);
                // A paused WIFI-only task leaves the queue; the loop goes on with the next head.
                continue;
            }
            startTask(downloadTask);
        }
    }

    public final void startTask(DownloadTask downloadTask) {
        downloadTask.getClass();
        int taskId = downloadTask.taskId;
        DownloadStoreApi downloadStoreApi = this.database;
        DownloadDbStore downloadDbStore = (DownloadDbStore) downloadStoreApi;
        downloadDbStore.getClass();
        // The runner gets whatever slices are stored under this task_id; after restartTask has
        // deleted them the list is empty.
        String whereClause = DownloadSliceTable$Columns.TASK_ID.name + "=" + taskId;
        ArrayList sliceList = downloadDbStore.queryList(new DownloadRowTable(downloadDbStore, whereClause, 0));
        AppLogger.log("Dm4Code::DownScheduler", "[START_RIGHT_NOW] called with: task = [" + downloadTask + "], sliceList = [" + sliceList + "]");
        try {
            DownloadRunner downloadRunner = new DownloadRunner(downloadTask, sliceList, this.config, downloadStoreApi);
            LinkedList linkedList = this.runningRunners;
            // The runner is tracked and its callback set before start, so canRunMore counts the
            // slot and any result reaches this scheduler. If construction throws, the exception is
            // printed and nothing is tracked.
            linkedList.addLast(downloadRunner);
            downloadRunner.callback = this;
            downloadRunner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
