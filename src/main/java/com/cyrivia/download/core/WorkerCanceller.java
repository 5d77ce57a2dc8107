/*
 * Stops a DownloadWorker from another thread by writing its fields directly.
 */
package com.cyrivia.download.core;

import com.cyrivia.download.PauseReason;

/**
 * Stops a worker for a reason: it ends its loop, drops its connection (which ends a blocked
 * read) and reports PAUSE with that reason.
 */
public final class WorkerCanceller {
    public final PauseReason reason;

    public WorkerCanceller(PauseReason reason) {
        this.reason = reason;
    }

    public void cancel(TaskRunnable runnable) {
        // Any TaskRunnable that is not a DownloadWorker makes this cast throw ClassCastException.
        DownloadWorker worker = (DownloadWorker) runnable;
        worker.pauseReason = reason;
        worker.cancelled = true;
        if (worker.connection != null) {
            worker.connection.release();
        }
        // The interrupt is sent only while the worker is retrying; otherwise releasing the
        // connection is the only wake-up.
        if (worker.retrying && worker.workerThread != null) {
            worker.workerThread.interrupt();
        }
    }
}
