/*
 * Runnable whose run treats owner as a DownloadScheduler and runs one MultiJobRunnable with the
 * network type current at that moment.
 */
package tasks;

import com.cyrivia.download.core.DownloadScheduler;
import com.cyrivia.download.core.MultiJobRunnable;

/**
 * Kind 5: the scheduler's first job on its own thread, queueing the stored unfinished tasks as a
 * switch to the current network would.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public IndexedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner must be a DownloadScheduler, or this cast throws ClassCastException.
        DownloadScheduler scheduler = (DownloadScheduler) owner;
        // Runs at once on the calling thread, not posted elsewhere.
        new MultiJobRunnable(1, scheduler, scheduler.networkMonitor.getNetworkType(), false).run();
    }
}
