/*
 * Carries one scheduler command for one task, chosen by an integer code. Codes 0 and 1 both hand
 * the task to DownloadScheduler.dispatch, 2 removes it, and any other value restarts it. For
 * remove and restart, a runner still attached to the task is paused with the matching reason. Only
 * a task without a runner is taken off pendingTasks and deleted or restarted at once, and both
 * cases then call scheduleNext.
 */
package com.cyrivia.download.core;

import com.cyrivia.download.PauseReason;

public final class DownloadTaskAction implements Runnable {
    public final int action;
    public final DownloadScheduler manager;
    public final DownloadTask task;

    public DownloadTaskAction(DownloadScheduler manager, DownloadTask task, int action) {
        this.action = action;
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        switch (action) {
            default: {
                IDownloadRunner runner = DownloadScheduler.detachRunner(manager, task);
                if (runner != null) {
                    runner.pause(PauseReason.RESTART);
                } else {
                    manager.pendingTasks.remove(task);
                    DownloadScheduler.restartTask(manager, task);
                }
                manager.scheduleNext();
                return;
            }

            case 1: {
                DownloadScheduler.dispatch(manager, task);
                return;
            }

            case 0: {
                DownloadScheduler.dispatch(manager, task);
                return;
            }

            case 2: {
                IDownloadRunner runner = DownloadScheduler.detachRunner(manager, task);
                if (runner != null) {
                    runner.pause(PauseReason.REMOVE);
                } else {
                    manager.pendingTasks.remove(task);
                    DownloadScheduler.deleteTask(manager, task);
                }
                manager.scheduleNext();
                return;
            }
        }
    }
}
