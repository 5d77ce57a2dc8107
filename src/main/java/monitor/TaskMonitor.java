/*
 * Adapter from the download library's executor interface to a shared executor. Each runnable is
 * handed over unchanged, so threading and queueing follow DownloadExecutors.executor.
 */
package monitor;

import com.cyrivia.download.core.DownloadExecutors;
import com.cyrivia.download.core.IDownloadExecutor;

/** The download library's default executor: runs each worker on DownloadExecutors.executor. */
public final class TaskMonitor implements IDownloadExecutor {
    @Override
    public void execute(Runnable runnable) {
        DownloadExecutors.executor.execute(runnable);
    }
}
