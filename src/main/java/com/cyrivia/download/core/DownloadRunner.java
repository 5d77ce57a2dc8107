/*
 * Drives one download task: it splits the task into worker jobs, hands them to the configured
 * executor, gathers their progress and turns a failure into either a retry on a new URL or a final
 * FAILED status. The constructor keeps stored slices only when a non-empty file already exists,
 * opens the file writer and calls startDownload without running anything, so start() must follow.
 * Workers report through addProgress and updateSlice, and notifyStatus passes each status to the
 * callback and to the dispatcher from DispatcherHolder. handleFailure may restart at stage 1
 * (DNS-resolved IP) or stage 2 (alternate URL) before giving up, and logBuffer traces each step.
 */
package com.cyrivia.download.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;

import com.cyrivia.download.ByteRange;
import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadErrorCode;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.ColumnType;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadStoreApi;
import com.cyrivia.download.db.DownloadTable$Columns;
import com.cyrivia.download.dns.IDnsManager;
import com.cyrivia.download.network.NetworkType;

import com.cyrivia.download.network.NetworkMonitor;
import com.cyrivia.lazy.DownloadConfig;
import slice.DownloadSlice;
import writer.DownloadFileWriter;
import logging.AppLogger;
import util.SpeedSample;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class DownloadRunner implements IDownloadRunner {

    public final DownloadTask task;
    public final int taskId;
    public final DownloadConfig config;
    /**
     * Slices that back the workers. They come from the constructor argument only when a partly
     * written file exists, or are rebuilt from task.byteRange in startDownload.
     */
    public final ArrayList<DownloadSlice> sliceList = new ArrayList<>();
    /**
     * Registered workers keyed by workerId. Every access in this class locks on the map itself,
     * because workers are added, removed and iterated from several methods.
     */
    public final SparseArray<TaskRunnable> workers = new SparseArray<>();
    public final DownloadFileWriter fileWriter;
    /**
     * Running byte total that addProgress adds to. startDownload seeds it from task.downloadedSize
     * after it has chosen a path.
     */
    public final AtomicLong downloadedBytes = new AtomicLong();
    /**
     * Trace of the fallback steps taken. notifyStatus stores it as the task's run path when the
     * task fails or completes.
     */
    public final StringBuffer logBuffer = new StringBuffer();
    public final DownloadCallbackThread callbackThread;
    /**
     * Set by setCallback and cleared by destroy. notifyStatus reads it once into a local, so
     * clearing it during a call does not affect that call.
     */
    public Callback callback;
    public final DownloadStoreApi database;
    /**
     * Time of the last PROGRESS report. addProgress only reports again once more than 300 ms have
     * passed since this time.
     */
    public long lastProgressTime;
    /**
     * Rate sample in which a startTime of -1 means no sample has begun. notifyStatus resets it to
     * that state on every end status.
     */
    public final SpeedSample speedSample;
    /**
     * Refreshed from the network monitor each time startDownload runs.
     */
    public NetworkType networkType;

    public final RunnerStats stats = new RunnerStats();
    /**
     * Elapsed realtime at construction, which logSummary measures its cost from.
     */
    public long startElapsed = 0;
    public final ArrayList<DownloadState> pendingWorkers = new ArrayList<>();

    public DownloadRunner(DownloadTask task, ArrayList<DownloadSlice> sliceList, DownloadConfig downloadConfig, DownloadStoreApi storeApi) {
        stats.slices = new ArrayList<>();
        SpeedSample speedSample0 = new SpeedSample();
        speedSample0.startTime = -1;
        speedSample0.bytesPerSecond = 0;
        speedSample0.totalBytes = 0;
        this.speedSample = speedSample0;
        this.task = task;
        this.taskId = task.taskId;
        this.config = downloadConfig;
        this.callbackThread = DispatcherHolder.dispatcher;
        this.fileWriter = new DownloadFileWriter();
        this.fileWriter.taskId = taskId;
        this.database = storeApi;
        AppLogger.log("Dm4Code::DownloadRunner", "create DownloadRunner sliceList=["
                + sliceList + "]"
                + ", " + task);
        // With no stored slices there is nothing to check. Otherwise the stored slices are kept
        // only if the target file already has content.
        if (!sliceList.isEmpty()) {
            boolean checkWriteFile = false;
            String filePath = task.storedFileName;
            String folderPath = task.folderPath;

            if (!TextUtils.isEmpty(folderPath)) {
                File folder = new File(folderPath);
                folder.mkdirs();
                File file = new File(folder, filePath);

                try {
                    if (file.exists() && file.length() > 0) {
                        checkWriteFile = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            AppLogger.log("Dm4Code::DownloadRunner", "create DownloadRunner checkWriteFile=["
                    + checkWriteFile + "]"
                    + ", " + task);
            // Without a non-empty file, the stored slice rows are deleted, so startDownload takes
            // the byte range path or the detection path instead of resuming.
            if (checkWriteFile) {
                this.sliceList.addAll(sliceList);
            } else {
                ((DownloadDbStore) database).deleteSlices(taskId);
            }
        }
        // false makes startDownload only register the workers; start() submits them later.
        boolean creatingRunner = false;
        try {
            ensureFileWriter();
        } catch (DownloadException fileEx) {
            // callback is still null at this point, so the failure reaches the task and the
            // dispatcher but no callback. The exception is then rethrown to whoever creates the
            // runner.
            handleRunnerError(DownloadErrorCode.ERR_CREATE_FILE, fileEx.getMessage());
            throw fileEx;
        }
        stats.task = task;
        startElapsed = SystemClock.elapsedRealtime();
        logBuffer.setLength(0);
        startDownload(creatingRunner);
    }

    /**
     * Folds the per-worker outcomes into one. Any status other than complete, pause or failed
     * gives a FAILED runner error; otherwise any failure wins, then an all-complete list returns
     * its last entry, and otherwise the result is a pause.
     */
    public static DownloadState resolveResult(ArrayList<DownloadState> results) {
        // An empty list cannot be read as success, so it is reported as a runner failure.
        if (results.isEmpty()) {
            return new DownloadState(DownloadStatus.FAILED,
                    new DownloadErrorDetail(DownloadErrorCode.ERR_RUNNER_ERR, "Download Result List is NUll"));
        }
        // Weighted tally: complete=1, pause=10, failed=100, anything else=1000
        int sum = 0;
        boolean unknown = false;
        int size = results.size();
        DownloadState pauseState = null;
        DownloadState failState = null;

        // Example: COMPLETE, PAUSE adds 1 + 10 = 11 against a size of 2 with no failure, so the
        // paused state is returned. COMPLETE, COMPLETE gives 2 == 2 and returns the last entry.
        for (DownloadState rs : results) {
            if (rs.status == DownloadStatus.COMPLETE) {
                sum++;
            } else if (rs.status == DownloadStatus.PAUSE) {
                pauseState = rs;
                sum += 10;
            } else if (rs.status == DownloadStatus.FAILED) {
                failState = rs;
                sum += 100;
            } else {
                sum += 1000;
                unknown = true;
            }
        }
        DownloadState resolved;
        // The kinds seen, not the sum, pick the outcome, so ten paused or failed workers are not
        // read as one of the next kind. sum equals size only when every worker completed.
        if (unknown) {
            resolved = new DownloadState(DownloadStatus.FAILED,
                    new DownloadErrorDetail(DownloadErrorCode.ERR_RUNNER_ERR, "Unknown Worker Result"));
        } else if (failState != null) {
            resolved = failState;
        } else if (sum == size) {
            resolved = results.get(size - 1);
        } else {
            resolved = pauseState;
        }
        return resolved == null
                ? new DownloadState(DownloadStatus.FAILED,
                new DownloadErrorDetail(DownloadErrorCode.ERR_RUNNER_ERR,
                        "MC cal value:" + sum + ", size:" + size))
                : resolved;
    }

    /**
     * Destroys every registered worker, then empties workers and pendingWorkers, each under its
     * own lock.
     */
    public void cancelWorkers() {
        synchronized (workers) {
            int size = workers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    TaskRunnable worker = workers.valueAt(i);
                    if (worker != null) {
                        ((DownloadWorker) worker).destroy();
                    }
                }
            }
        }
        synchronized (workers) {
            workers.clear();
        }
        synchronized (pendingWorkers) {
            pendingWorkers.clear();
        }
    }

    /**
     * Reports a status in a fixed order: first the callback, for COMPLETE, PAUSE and FAILED only;
     * then bookkeeping on the task; then the dispatcher, which sees every status, START and
     * PROGRESS included. result may be null, in which case the callback gets a null reason or
     * error.
     */
    public void notifyStatus(DownloadStatus status, DownloadState result) {
        Callback callback = this.callback;
        if (callback != null) {
            if (status == DownloadStatus.COMPLETE) {
                callback.onRunnerOk(this, task);
            } else if (status == DownloadStatus.PAUSE) {
                callback.onRunnerPause(this, task, result == null ? null : result.cancelReason);
            } else if (status == DownloadStatus.FAILED) {
                callback.onRunnerFailed(this, task, result == null ? null : result.error);
            }
        }
        // An end status closes the current rate sample, so the next run measures speed afresh.
        if (status == DownloadStatus.COMPLETE
                || status == DownloadStatus.PAUSE
                || status == DownloadStatus.FAILED) {
            speedSample.startTime = -1;
            speedSample.bytesPerSecond = 0;
            speedSample.totalBytes = 0;
            // Only a failure or a completion saves the trace, with the final stage appended, into
            // the RUN_PATH column. A pause leaves it unsaved.
            if (status == DownloadStatus.FAILED || status == DownloadStatus.COMPLETE) {
                logBuffer.append("stage=[").append(task.stage).append("]");
                String runPath = logBuffer.toString();
                task.runPath = runPath;
                task.updateColumn(ColumnType.STRING, DownloadTable$Columns.RUN_PATH.name, runPath);
            }
        }

        if (status == DownloadStatus.FAILED) {
            task.setErrorDetail(result == null ? null : result.error);
        }
        // The status is set on the task before dispatch, so the task already carries it when the
        // dispatcher receives it.
        task.setStatus(status);
        if (result != null && status == DownloadStatus.PAUSE) {
            task.setPauseReason(result.cancelReason);
        }
        callbackThread.dispatchStatus(status, task);
    }

    /**
     * Opens the writer on folderPath/storedFileName and creates any missing folders. With an empty
     * folderPath it does nothing. A DownloadException from open is logged and rethrown, so each
     * caller decides whether to fail or to skip a retry.
     */
    public void ensureFileWriter() {
        String filePath = task.storedFileName;
        String folderPath = task.folderPath;
        if (!TextUtils.isEmpty(folderPath)) {
            File folder = new File(folderPath);
            folder.mkdirs();
            File file = new File(folder, filePath);
            try {
                fileWriter.open(file);
            } catch (DownloadException fileEx) {
                AppLogger.logger.e("Dm4Code::DownloadRunner", "ERR [ensureFileWriter]"
                        + " taskId=[" + taskId + "]", fileEx);
                throw fileEx;
            }
        }
    }

    /**
     * Clears the callback first so nothing is reported to it during teardown. It then destroys
     * each worker without unregistering it and closes the writer; an error from close is only
     * printed.
     */
    @Override
    public void destroy() {
        AppLogger.log("Dm4Code::DownloadRunner", "destroy() called"
                + " TASK_ID=[" + taskId + "]");
        callback = null;
        synchronized (workers) {
            int size = workers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    TaskRunnable worker = workers.valueAt(i);
                    if (worker != null) {
                        ((DownloadWorker) worker).destroy();
                    }
                }
            }
        }
        try {
            DownloadFileWriter writer = fileWriter;
            if (writer == null) {
                return;
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one summary line for the task and one line per recorded SliceInfo, with cost measured
     * since construction. speed is only recomputed when some time has passed, so a zero cost keeps
     * the stored value.
     */
    public void logSummary() {
        long cost = SystemClock.elapsedRealtime() - startElapsed;

        RunnerStats summary = this.stats;
        if (cost > 0) {
            summary.speed = task.downloadedSize / cost * 1000L;
        }
        DownloadTask info = summary.task;
        long speed = summary.speed;
        // Copied before logging so the loop walks a snapshot of stats.slices.
        ArrayList<SliceInfo> sliceList = new ArrayList<>();
        sliceList.addAll(summary.slices);
        if (info != null) {
            int taskId = info.taskId;
            StringBuilder buffer = new StringBuilder()
                    .append("TASK_ID=[").append(taskId).append("]")
                    .append(", name=[").append(info.fileName).append("]")
                    .append(", size=[").append(info.downloadedSize).append("]")
                    .append(", cost=[").append(cost).append("]")
                    .append(", speed=[").append(speed).append("]");

            AppLogger.log("Dm4Code::DownSummary", buffer.toString());

            for (SliceInfo sliceInfo : sliceList) {
                AppLogger.log("Dm4Code::DownSummary", "TASK_ID=[" + taskId + "] " + sliceInfo.toString());
            }
        }
    }

    /**
     * Tries at most one fallback per failure before reporting FAILED. For unknown-host or
     * server-refused errors at stage 0, the host is swapped for an IP from the DNS manager (stage
     * 1). For other errors except file creation, when stage is not 2, task.checksum is tried as
     * the URL (stage 2). Each retry clears stored slices and detection, then calls
     * startDownload(true).
     */
    public void handleFailure(DownloadState result) {
        DownloadErrorDetail error = result.error;
        int taskId = this.taskId;
        boolean retryByUrl = false;
        // Breaking out of this labelled block, or falling through it, skips the retries and goes
        // on to the stage reset and the FAILED report.
        retry:
        if (error != null) {
            int code = error.errCode;

            int stage = task.stage;
            String checksum = task.checksum;
            long downloadedSize = task.downloadedSize;
            StringBuffer buffer = logBuffer;
            DownloadStoreApi databaseApi = database;
            if (code == DownloadErrorCode.ERR_UNKNOWN_HOST || code == DownloadErrorCode.ERR_SERVER_REFUSE) {
                AppLogger.log("Dm4Code::DownloadRunner", "tryUseHttpDNS"
                        + " TASK_ID=[" + taskId + "]");

                boolean usingHttpDns = false;
                // Stage 1 means the IP URL is already in use, and stage 2 the alternate URL, so a
                // failure of this kind there is not retried and the two steps cannot alternate.
                if (stage != 0) {
                    usingHttpDns = true;
                }

                buffer.append("\n");
                buffer.append("[DO-USE-HTTP-DNS]");
                buffer.append(" usingHttpDns:[").append(usingHttpDns).append("]");
                buffer.append(",before_stage:[").append(stage).append("]");
                String host = null;

                String finalUrl = null;
                if (!usingHttpDns) {
                    String processedUrl = task.realPath;
                    buffer.append(",rUrl:[").append(processedUrl).append("]");
                    if (!TextUtils.isEmpty(processedUrl)) {
                        if (!TextUtils.isEmpty(processedUrl)) {
                            try {
                                // Only the host is taken from realPath. A malformed URL leaves
                                // host null, which ends the DNS path and the task fails.
                                URL url = new URL(processedUrl);
                                host = url.getHost();
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                            }
                        }
                        buffer.append(",host:[").append(host).append("]");

                        if (!TextUtils.isEmpty(host)) {
                            String ip = null;
                            IDnsManager dnsManager = (IDnsManager) config.dnsManager;
                            if (dnsManager != null) {
                                // With no dnsManager configured, or with an empty answer, no new
                                // URL is built and the task fails.
                                ip = dnsManager.queryDns(host);
                                logBuffer.append(",dns_query:[").append(ip).append("]");
                            }
                            if (!TextUtils.isEmpty(ip)) {
                                try {
                                    URI uri = new URI(processedUrl);
                                    uri = new URI(uri.getScheme(),
                                            uri.getUserInfo(),
                                            ip,
                                            uri.getPort(),
                                            uri.getPath(),
                                            uri.getQuery(),
                                            uri.getFragment());

                                    finalUrl = uri.toURL().toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                buffer.append(",newUrl:[").append(finalUrl).append("]");
                                if (!TextUtils.isEmpty(finalUrl)) {
                                    try {
                                        // The file must open again before a retry. If it cannot,
                                        // the retry is dropped and the task fails.
                                        ensureFileWriter();
                                    } catch (DownloadException fileEx) {
                                        buffer.append("-ex[").append(fileEx.getMessage()).append("]");
                                        break retry;
                                    }
                                    // The original host name is saved on the task and in the HOST
                                    // column, since realPath now names only the IP.
                                    task.host = host;
                                    task.updateColumn(ColumnType.STRING, DownloadTable$Columns.HOST.name, host);
                                    task.setRealPath(finalUrl);
                                    // Stage 1 marks the DNS retry. Slices, size and detection are
                                    // reset so the next run starts over from zero instead of
                                    // resuming stored slices.
                                    task.setStage(1);
                                    ((DownloadDbStore) databaseApi).deleteSlices(taskId);
                                    task.setDownloadedSize(0);
                                    task.setDetectResult(DetectResult.NONE);
                                    AppLogger.log("Dm4Code::DownloadRunner", "[HTTP_DNS]"
                                            + " TASK_ID=[" + taskId + "]"
                                            + ", host=[" + host + "]"
                                            + ", ip=[" + ip + "]"
                                            + ", finalUrl=[" + finalUrl + "]");
                                    buffer.append(",after_stage:[").append(task.stage).append("]").append("\n");
                                    // true runs the new workers at once, and the return skips the
                                    // FAILED report.
                                    startDownload(true);
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if (code != DownloadErrorCode.ERR_CREATE_FILE) {
                buffer.append("\n[DO-URL-RETRY]");
                buffer.append(" before_stage=[").append(stage).append("]");
                buffer.append(", size=[").append(downloadedSize).append("]");
                // Stage 2 means the alternate URL has already been tried, so it is not tried
                // again.
                if (stage != 2) {
                    // The alternate URL is only tried when no bytes have been downloaded, since
                    // this retry does not reset downloadedSize.
                    if (!TextUtils.isEmpty(checksum) && downloadedSize == 0) {
                        buffer.append("-url[").append(checksum).append("]");
                        String processedUrl = checksum;
                        // The alternate URL must differ from both realPath and url; otherwise the
                        // retry would fetch the same address again.
                        if (!TextUtils.isEmpty(processedUrl)
                                && !processedUrl.equals(task.realPath)
                                && !processedUrl.equals(task.url)) {
                            retryByUrl = true;
                        }
                        if (retryByUrl) {
                            buffer.append("-retry_check");
                            try {
                                ensureFileWriter();
                            } catch (DownloadException fileEx) {
                                buffer.append("-ex[").append(fileEx.getMessage()).append("]");
                                break retry;
                            }
                            task.setRealPath(processedUrl);
                            ((DownloadDbStore) databaseApi).deleteSlices(taskId);
                            task.setDetectResult(DetectResult.NONE);
                            task.setStage(2);
                            AppLogger.log("Dm4Code::DownloadRunner", "[RETRY_URL]"
                                    + " TASK_ID=[" + taskId + "]"
                                    + ", url=[" + processedUrl + "]");
                            buffer.append("-ok").append("\n");
                            startDownload(true);
                            return;
                        }
                    }
                    buffer.append("-failed").append("\n");
                }
            }
        }
        // Before failing, any fallback state is undone: the host is cleared and realPath returns
        // to the original url at stage 0, so a later run starts from the first address.
        if (task.stage != 0) {
            task.host = "";
            task.updateColumn(ColumnType.STRING, DownloadTable$Columns.HOST.name, "");
            task.setRealPath(task.url);
            task.setStage(0);
            AppLogger.log("Dm4Code::DownloadRunner", "resetStage TASK_ID=[" + taskId + "]");
        }
        notifyStatus(DownloadStatus.FAILED, result);
    }

    /**
     * Wraps a runner-level error as a FAILED state and passes it through handleFailure, so it can
     * still lead to a retry.
     */
    public void handleRunnerError(int errCode, String msg) {
        AppLogger.logger.w("Dm4Code::DownloadRunner", "handleRunnerError"
                + " with: errCode=[" + errCode + "]"
                + ", msg=[" + msg + "]"
                + ", TASK_ID=[" + taskId + "]");
        DownloadErrorDetail error = new DownloadErrorDetail(errCode, msg);
        DownloadState result = new DownloadState(DownloadStatus.FAILED, error);
        handleFailure(result);
    }

    @Override
    public DownloadTask getDownloadTask() {
        return task;
    }

    /**
     * Chooses how to start from the stored state and registers the workers. retry true also
     * submits them to the executor; false leaves that to start(). The paths, checked in order,
     * are: a valid byteRange with no slices, detection, a single non-resumable worker, or one
     * worker per stored slice.
     */
    public void startDownload(boolean retry) {
        DetectResult detectResult = task.detectResult;
        NetworkMonitor networkMonitor = config.networkMonitor;
        networkType = networkMonitor.getNetworkType();

        ByteRange range = task.byteRange;
        // An explicit range is used only when no slices exist, range.start is non-negative and
        // range.end is positive.
        if (sliceList.isEmpty()
                && range != null
                && range.start >= 0
                && range.end > 0) {
            AppLogger.log("Dm4Code::DownloadRunner", "init ByteRange"
                    + " TASK_ID=[" + taskId + "]"
                    + ",byteRange=[" + range.start + "|" + range.end + "]");

            // The range path marks the task as resumable, so no detection worker is run.
            task.setDetectResult(DetectResult.SUPPORT_RESUME);
            // The slices start afresh from range.start, so earlier progress no longer counts.
            task.setDownloadedSize(0);

            LinkedList<DownloadSlice> sliceList =
                    DownloadSlice.split(range.start, range.end, taskId);
            // The new slices replace both the in-memory list and the stored rows.
            this.sliceList.clear();
            this.sliceList.addAll(sliceList);

            ((DownloadDbStore) database).replaceSlices(taskId, sliceList);

            // With no file name yet, one is guessed from the URL, or a random UUID is used when
            // the guess is empty.
            if (TextUtils.isEmpty(task.fileName)) {
                String checkFileName = URLUtil.guessFileName(task.url, "", "");
                String fileName = AppLogger.normalizeFileName(TextUtils.isEmpty(checkFileName)
                        ? UUID.randomUUID().toString()
                        : AppLogger.normalizeFileName(checkFileName));

                task.fileName = fileName;
                task.updateColumn(ColumnType.STRING, DownloadTable$Columns.FILE_NAME.name, fileName);
            }

            AppLogger.log("Dm4Code::DownloadRunner", "init SliceList"
                    + " TASK_ID=[" + taskId + "]"
                    + ",sliceList=" + sliceList);

            createWorkers(this.sliceList, retry);

        } else if (detectResult == DetectResult.NONE || sliceList.isEmpty()) {
            // Detection runs when the task was never probed or when no slices remain. It uses one
            // worker with no slice and the detect flag set, starting from zero.
            AppLogger.log("Dm4Code::DownloadRunner", "init Detect worker"
                    + " TASK_ID=[" + taskId + "]");
            sliceList.clear();
            task.setDownloadedSize(0);
            // Stale detection and its stored slices are dropped so the detect worker's findings
            // replace them.
            if (detectResult != DetectResult.NONE) {
                task.setDetectResult(DetectResult.NONE);
                ((DownloadDbStore) database).deleteSlices(taskId);
            }
            DownloadWorker worker = new DownloadWorker(task.realPath, task, config, fileWriter, null, true);
            worker.detectRunner = this;
            worker.sliceListener = this;
            worker.runner = this;
            synchronized (workers) {
                workers.put(worker.workerId, worker);
            }
            // When called from the constructor, retry is false, so the worker waits for start().
            if (retry) {
                IDownloadExecutor executor = (IDownloadExecutor) config.executor;
                executor.execute(worker);
            }
        } else {
            // A server without resume support gets one worker with no slice, which downloads from
            // byte 0.
            if (detectResult == DetectResult.NON_SUPPORT_RESUME) {
                task.setDownloadedSize(0);

                DownloadWorker worker = new DownloadWorker(task.realPath, task, config, fileWriter, null, false);
                worker.detectRunner = this;
                worker.sliceListener = this;
                worker.runner = this;

                synchronized (workers) {
                    workers.put(worker.workerId, worker);
                }
                if (retry) {
                    IDownloadExecutor executor = (IDownloadExecutor) config.executor;
                    executor.execute(worker);
                }
            } else {
                // A resumable task with stored slices gets one worker per slice, continuing from
                // task.downloadedSize.
                createWorkers(sliceList, retry);
            }
        }
        // Progress deltas from addProgress build on this value: the persisted size, or 0 on the
        // range, detection and non-resume paths.
        downloadedBytes.set(task.downloadedSize);
    }

    /**
     * Builds one worker per slice, all sharing the task, config and file writer. Each worker is
     * registered before it may be submitted, so start() and pause() can reach it.
     */
    public void createWorkers(AbstractList<DownloadSlice> sliceList, boolean execute) {
        AppLogger.log("Dm4Code::DownloadRunner", "initWorkerList()"
                + " called with: sliceList=[" + sliceList + "]"
                + ", startNow=[" + execute + "]"
                + ", TASK_ID=[" + taskId + "]");

        for (DownloadSlice slice : sliceList) {
            DownloadWorker worker = new DownloadWorker(task.realPath, task, config, fileWriter, slice, false);
            worker.sliceListener = this;
            worker.detectRunner = this;
            worker.runner = this;
            synchronized (workers) {
                workers.put(worker.workerId, worker);
            }
            if (execute) {
                ((IDownloadExecutor) config.executor).execute(worker);
            }
        }
    }

    /**
     * Adds a worker's byte delta to the total and to the task, updates the rate and throttles
     * PROGRESS reports. The first call after a reset only starts the clock, so its delta counts
     * toward the total but not toward the rate. Example: a later delta of 2000 bytes arriving 500
     * ms after the start gives 2000 / 500 * 1000 = 4000 bytes/s.
     */
    public synchronized void addProgress(long delta) {
        long newTotal = downloadedBytes.addAndGet(delta);
        task.setDownloadedSize(newTotal);
        SpeedSample speedSample = this.speedSample;
        if (speedSample.startTime == -1) {
            speedSample.startTime = SystemClock.elapsedRealtime();
        } else {
            speedSample.totalBytes += delta;
            long duration = SystemClock.elapsedRealtime() - speedSample.startTime;
            if (duration > 0) {
                speedSample.bytesPerSecond = (long) ((float) speedSample.totalBytes / duration * 1000);
            }
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastProgressTime > 300L) {
            notifyStatus(DownloadStatus.PROGRESS, null);
            task.speedBytes = speedSample.bytesPerSecond;
            lastProgressTime = now;
        }
    }

    /**
     * Persists one slice's progress. It is synchronized on the runner, the same lock addProgress
     * holds.
     */
    public synchronized void updateSlice(DownloadSlice slice) {
        ((DownloadDbStore) database).updateSlice(taskId, slice);
    }

    /**
     * The worker is unregistered under the lock and destroyed outside it.
     */
    public void removeWorker(DownloadWorker worker) {
        synchronized (workers) {
            workers.remove(worker.workerId);
        }
        worker.destroy();
    }

    /**
     * Applies a WorkerCanceller carrying the reason to each registered worker. The workers stay
     * registered, and no pause status is reported here.
     */
    @Override
    public void pause(PauseReason reason) {
        AppLogger.log("Dm4Code::DownloadRunner", "pause() called"
                + " TASK_ID=[" + taskId + "]"
                + ", pauseReason=[" + reason + "]");

        WorkerCanceller pauseFunction = new WorkerCanceller(reason);
        synchronized (workers) {
            int count = workers.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    TaskRunnable worker = workers.valueAt(i);
                    if (worker != null) {
                        pauseFunction.cancel(worker);
                    }
                }
            }
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Clears any pause reason and reports START before submitting each registered worker. With no
     * executor configured, nothing runs.
     */
    @Override
    public void start() {
        AppLogger.log("Dm4Code::DownloadRunner", "start() called"
                + " TASK_ID=[" + taskId + "]");
        task.setPauseReason(PauseReason.NONE);
        notifyStatus(DownloadStatus.START, null);
        IDownloadExecutor executor = (IDownloadExecutor) config.executor;
        if (executor != null) {
            synchronized (workers) {
                int count = workers.size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        TaskRunnable worker = workers.valueAt(i);
                        if (worker != null) {
                            executor.execute(worker);
                        }
                    }
                }
            }
        }
    }

}
