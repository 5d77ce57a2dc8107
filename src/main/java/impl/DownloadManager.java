/*
 * Implements IDownloader on top of a config, a database store and a scheduler built in the
 * constructor. Start, pause and delete are posted as TaskCommandRunnable jobs to one
 * HandlerThread, so they run one at a time in the order called. Queries read dbStore on the
 * caller's thread. Listeners go into the shared dispatcher's activeTasks list under its lock. The
 * first job on the command thread waits until the scheduler has run a posted countdown, so no
 * command runs before that point.
 */
package impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cyrivia.download.DownloadConst;
import com.cyrivia.download.DownloadErrorCode;
import com.cyrivia.download.DownloadInfo;
import com.cyrivia.download.DownloadListener;
import com.cyrivia.download.DownloadTaskInfo;
import com.cyrivia.download.DownloaderConfig;
import com.cyrivia.download.IDownloader;
import com.cyrivia.download.core.DispatcherHolder;
import com.cyrivia.download.core.DownloadCallbackThread;
import com.cyrivia.download.core.DownloadExecutors;
import com.cyrivia.download.core.DownloadScheduler;
import com.cyrivia.download.core.DownloadTask;
import com.cyrivia.download.core.IDownloadExecutor;
import com.cyrivia.download.core.TaskCommandRunnable;
import com.cyrivia.download.core.TaskFactory;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadRowTable;
import com.cyrivia.download.network.IDownloadConnectionManager;
import com.cyrivia.download.network.NetworkMonitor;
import com.cyrivia.lazy.DownloadConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import logging.AppLogger;
import okhttp3.OkHttpClient;
import http.HttpDownloadConnection;

/**
 * The downloader: start, pause and delete run in order on the command thread; queries read the
 * store at once.
 */
public final class DownloadManager implements IDownloader {
    public final DownloadConfig config;
    public final DownloadDbStore dbStore;
    public final DownloadScheduler scheduler;
    /**
     * The process-wide dispatcher from DispatcherHolder, so every DownloadManager shares one
     * listener list.
     */
    public final DownloadCallbackThread callback = DispatcherHolder.dispatcher;
    public final Handler commandHandler;

    public DownloadManager(Context context, DownloaderConfig downloaderConfig) {
        // Replaces the static logger, which changes logging for the whole process, not just this
        // instance.
        if (downloaderConfig.logger != null) {
            AppLogger.logger = downloaderConfig.logger;
        }
        // Without a configured executor, tasks run on DownloadExecutors.taskMonitor.
        IDownloadExecutor executor = downloaderConfig.executor != null
                ? downloaderConfig.executor : DownloadExecutors.taskMonitor;
        IDownloadConnectionManager connectionManager = downloaderConfig.connectionManager;
        if (connectionManager == null) {
            // Redirects are followed by the worker, which counts them against maxRedirectedTimes.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .followRedirects(false).followSslRedirects(false).build();
            // Each call makes a new connection, but all of them share one OkHttpClient.
            connectionManager = () -> new HttpDownloadConnection(client);
        }
        this.config = new DownloadConfig(downloaderConfig.maxDownloadCountSameTime,
                downloaderConfig.maxRedirectedTimes, executor, connectionManager,
                downloaderConfig.dnsManager, new NetworkMonitor(context));
        this.dbStore = new DownloadDbStore(context, new TaskFactory());
        this.scheduler = new DownloadScheduler(config, dbStore);
        // One thread handles every command, so a pause posted after a start always runs after it.
        HandlerThread commandThread = new HandlerThread("down_cmd");
        commandThread.start();
        this.commandHandler = new Handler(commandThread.getLooper());
        // Commands wait until the scheduler has queued the stored unfinished tasks, so a task
        // created meanwhile is not started twice.
        CountDownLatch schedulerReady = new CountDownLatch(1);
        scheduler.post(schedulerReady::countDown);
        // Only the command thread blocks on the latch; callers still return at once and their
        // commands queue behind this wait.
        commandHandler.post(() -> {
            try {
                schedulerReady.await();
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the wait ends, so the queued commands still
                // run.
                Thread.currentThread().interrupt();
            }
        });
    }

    @Override
    public String getSdkVersion() {
        return DownloadConst.SDK_VERSION;
    }

    /** Returns 0, or ERR_URL_IS_EMPTY for an info without url. */
    @Override
    public int startDownload(DownloadInfo downloadInfo) {
        // A null info or an empty url is rejected at once, on the caller's thread.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.url)) {
            return DownloadErrorCode.ERR_URL_IS_EMPTY;
        }
        // 0 only means the command was queued; the task starts later on the command thread. The
        // codes 0, 1 and 2 are what start, pause and delete post.
        commandHandler.post(new TaskCommandRunnable(this, downloadInfo, 0));
        return 0;
    }

    @Override
    public void pauseDownload(DownloadInfo downloadInfo) {
        commandHandler.post(new TaskCommandRunnable(this, downloadInfo, 1));
    }

    @Override
    public void deleteDownload(DownloadInfo downloadInfo) {
        commandHandler.post(new TaskCommandRunnable(this, downloadInfo, 2));
    }

    @Override
    public List<DownloadTaskInfo> getDownload(DownloadInfo downloadInfo) {
        // Read at once, not through the command queue, so a task whose start command has not run
        // yet may be missing from the result.
        return toInfoList(dbStore.findByInfo(downloadInfo));
    }

    /** Newest first. */
    @Override
    public List<DownloadTaskInfo> getAllDownloadList() {
        return toInfoList(dbStore.queryList(new DownloadRowTable(dbStore, null, 1)));
    }

    private List<DownloadTaskInfo> toInfoList(ArrayList tasks) {
        List<DownloadTaskInfo> list = new ArrayList<>();
        for (Object task : tasks) {
            // Each stored row object is turned into the public DownloadTaskInfo by the store's
            // task factory.
            list.add(dbStore.taskFactory.toTaskInfo((DownloadTask) task));
        }
        return list;
    }

    @Override
    public void addDownloadListener(DownloadListener downloadListener) {
        // Locking the list keeps concurrent add and remove calls from interleaving. A null
        // listener or one already added is ignored, so a listener is never called twice.
        synchronized (callback.activeTasks) {
            if (downloadListener != null && !callback.activeTasks.contains(downloadListener)) {
                callback.activeTasks.add(downloadListener);
            }
        }
    }

    @Override
    public void removeDownloadListener(DownloadListener downloadListener) {
        synchronized (callback.activeTasks) {
            callback.activeTasks.remove(downloadListener);
        }
    }
}
