/*
 * Runs one worker's HTTP download loop for a task, or for one byte slice of it. The loop builds
 * each request from the task settings, follows redirects, retries listed error codes after a
 * backoff sleep, and streams the response body into the shared file writer. A detect worker first
 * reads the response headers to learn the size, file name and ETag. It then splits the file into
 * slices, keeps the first slice and hands the rest to new workers. Every attempt ends through
 * succeed, fail or cancel, which set `result`, and then `onResult` reports to the runner. When the
 * runner's last worker reports, it flushes the writer, commits the file and publishes the final
 * status.
 */
package com.cyrivia.download.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.URLUtil;

import buffer.ReadBuffer;
import com.cyrivia.download.ByteRange;
import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadErrorCode;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.ColumnType;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadTable$Columns;
import com.cyrivia.download.db.DownloadStoreApi;
import com.cyrivia.download.network.IDownloadConnection;
import com.cyrivia.download.network.IDownloadConnectionManager;
import com.cyrivia.download.network.NetworkType;
import buffer.ReadBufferPool;
import com.cyrivia.lazy.DownloadConfig;
import http.HttpResponse;
import logging.AppLogger;
import logging.ExceptionTextHelper;
import slice.DownloadSlice;

import writer.DownloadFileWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("all")
public final class DownloadWorker implements TaskRunnable {
    /**
     * Shared by every worker, so each instance gets a distinct id. The id keys the runner's
     * workers map and the read-buffer pool.
     */
    public static final AtomicInteger workerIdCounter = new AtomicInteger();
    /**
     * Error codes that lead to a backoff and another attempt instead of an immediate failure. It
     * is filled by the static block at the end of the class with five codes.
     */
    public static final ArrayList retryErrorCodes = new ArrayList();
    public final int taskId;
    public final DownloadTask taskInfo;
    public final DownloadConfig environment;
    public final int workerId;
    /**
     * Per-worker timeouts, retry budget and speed counters, created fresh in the constructor and
     * never shared with other workers.
     */
    public final SpeedConfigurator retryPolicy;
    public final DownloadFileWriter fileWriter;
    /**
     * Collects a compact event trace that the runner appends to its log buffer when this worker
     * finishes.
     */
    public final WorkerTrace traceLog = new WorkerTrace();
    /**
     * Timing and slice figures that `onResult` copies into a SliceInfo in the runner's stats.
     */
    public final WorkerStats workerStats = new WorkerStats();

    public String url;
    public DownloadRunner runner;
    /**
     * Receives slice position updates and byte progress during the write loop. When it is null,
     * progress is not reported.
     */
    public DownloadRunner sliceListener;
    public DownloadRunner detectRunner;

    public DownloadSlice slice;
    /**
     * A detect worker's first response is used to probe the server, so that request is sent
     * without a Range header.
     */
    public final boolean isDetect;
    /**
     * Set once the detect headers have been handled. Later requests from this worker then behave
     * like a normal slice worker.
     */
    public boolean detectDone;

    /**
     * Counts redirects followed so far and is checked against the configured maximum before each
     * request.
     */
    public int redirectCount;
    public long startTime;
    public Thread workerThread;
    /**
     * True only while the thread sleeps between retries, so `destroy` interrupts the thread only
     * during that sleep.
     */
    public volatile boolean retrying;

    public DownloadState result;
    public boolean cancelled;
    public boolean finished;
    public boolean started;
    public PauseReason pauseReason;
    public boolean released;
    public IDownloadConnection connection;

    /**
     * Applies the default policy of a 10 s connect timeout, a 15 s read timeout and 5 retries. It
     * also records the slice bounds, which stay fixed in the stats even as `slice.start` later
     * advances.
     */
    public DownloadWorker(String url, DownloadTask task, DownloadConfig config,
                          DownloadFileWriter writer, DownloadSlice slice, boolean isDetect) {
        this.url = url;
        this.taskId = task.taskId;
        this.isDetect = isDetect;
        this.taskInfo = task;
        this.environment = config;
        SpeedConfigurator configurator = new SpeedConfigurator();
        configurator.activeConnections = new AtomicInteger(0);
        configurator.downloadedBytes = 0L;
        configurator.startTimeMillis = 0L;
        configurator.connectTimeMillis = 0L;
        configurator.connectTimeout = 10000;
        configurator.readTimeout = 15000;
        configurator.maxRetryTimes = 5;
        this.retryPolicy = configurator;
        // incrementAndGet starts at 1, so the first worker in the process gets id 1.
        this.workerId = workerIdCounter.incrementAndGet();
        this.fileWriter = writer;
        this.slice = slice;
        AppLogger.debug("Dm4Code::DownloadWorker", "DownloadWorker() called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice=[" + slice + "], isDetectWorker=[" + isDetect + "]");
        this.traceLog.startTime = System.currentTimeMillis();
        this.traceLog.trace.append(this.workerId).append("(").append(System.currentTimeMillis()).append(")");
        this.traceLog.event("-CW", false, slice, isDetect);
        WorkerStats workerStats = this.workerStats;
        workerStats.workerTag += this.workerId;
        // A detect worker may start with no slice and gets one only after the headers are parsed
        // in `handleResponse`.
        if (slice != null) {
            this.workerStats.sliceStart = slice.start;
            this.workerStats.sliceEnd = slice.end;
        }
    }

    /**
     * Called when a ranged response does not match this worker's slice. It falls back to
     * downloading the whole file without resume, but only while this worker is still registered
     * with the runner.
     */
    public final void reportSliceError(String message) {
        this.traceLog.event("-SLICE_ERR", true, DownloadErrorCode.ERR_NOT_SUPPORT_RANGE, message);
        DownloadRunner runner = this.runner;
        if (runner != null) {
            DownloadErrorDetail detail = new DownloadErrorDetail(DownloadErrorCode.ERR_NOT_SUPPORT_RANGE, message);
            // The whole reset runs under the runner lock, so two workers reporting at once cannot
            // restart the download twice or interleave their resets.
            synchronized (runner) {
                AppLogger.logger.w("Dm4Code::DownloadRunner", "[SLICE_ERROR] " + detail + " TASK_ID=[" + runner.taskId + "], WORKER_ID=[" + this.workerId + "]");
                synchronized (runner.workers) {
                    // This worker was already removed from the runner, nothing to reset.
                    if (runner.workers.indexOfKey(this.workerId) == -1) {
                        AppLogger.logger.w("Dm4Code::DownloadRunner", "[SLICE_ERROR_IGNORE] " + detail + " TASK_ID=[" + runner.taskId + "], WORKER_ID=[" + this.workerId + "]");
                        return;
                    }
                }
                // Order matters here: the other workers are stopped and queued results dropped
                // before the stored slices are deleted. That way no stale result or slice survives
                // into the restart.
                runner.cancelWorkers();
                synchronized (runner.pendingWorkers) {
                    runner.pendingWorkers.clear();
                }
                ((DownloadDbStore) runner.database).deleteSlices(runner.taskId);
                // Marking the task as not resumable makes later retryable errors fail with
                // ERR_NON_RESUME_SKIP in `run`.
                runner.task.setDetectResult(DetectResult.NON_SUPPORT_RESUME);
                runner.startDownload(true);
            }
        }
    }

    /**
     * Turns a cancellation into a PAUSE result that carries the current pause reason. `run` calls
     * it once the loop has exited because `cancelled` was set.
     */
    public final void cancel() {
        this.result = new DownloadState(DownloadStatus.PAUSE, this.pauseReason);
        this.traceLog.event("-CANCEL", true, this.pauseReason);
        AppLogger.debug("Dm4Code::DownloadWorker", "[CANCEL] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result = [" + this.result + "]");
    }

    /**
     * Detaches this worker from its runners and sets `released`, which makes every loop and check
     * in this class stop. Because released is set, `run` skips `onResult` afterwards.
     */
    public final void destroy() {
        AppLogger.debug("Dm4Code::DownloadWorker", "[DESTROY_WORKER] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "]");
        this.traceLog.mark("-DW", true);
        this.runner = null;
        this.sliceListener = null;
        this.detectRunner = null;
        this.released = true;
        if (this.connection != null) {
            this.connection.release();
        }
        // Interrupting during the backoff sleep makes Thread.sleep throw, which is caught in
        // `run`. The loop then sees `released` and exits without waiting out the delay.
        if (this.retrying && this.workerThread != null) {
            this.workerThread.interrupt();
        }
    }

    /**
     * Sets `finished`, which makes `run` leave its loop after the current attempt. The error code
     * may be a library code or a raw HTTP status.
     */
    public final void fail(int errorCode, String message) {
        this.finished = true;
        this.result = new DownloadState(DownloadStatus.FAILED, new DownloadErrorDetail(errorCode, message));
        this.traceLog.event("-FAILED", true, errorCode, message);
        AppLogger.debug("Dm4Code::DownloadWorker", "[FAILED] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result=[" + this.result + "]");
    }

    /**
     * Handles a 200, 201 or 206 response. For a detect worker it first applies the headers to the
     * task. For a slice worker it first checks that the response matches the slice. Then it copies
     * the body into the file at the right offset. Exceptions from the write loop are rethrown only
     * when the worker was not stopped meanwhile.
     */
    public final void handleResponse(int status, HttpResponse response) throws IOException {
        DownloadFileWriter writer = this.fileWriter;
        // A worker cancelled or released while the request was in flight discards the response
        // untouched.
        if (this.cancelled || this.released) {
            return;
        }
        if (this.isDetect && this.detectRunner != null && !this.detectDone) {
            DownloadRunner runner = this.detectRunner;
            String downloadUrl = this.url;
            DownloadStoreApi database = runner.database;
            DownloadTask task = runner.task;
            int taskId = runner.taskId;
            AppLogger.debug("Dm4Code::DownloadRunner", "onDownloadDetectResult() called with: worker=[" + this.workerId + "], TASK_ID=[" + taskId + "], downloadUrl=[" + downloadUrl + "]");
            HashMap headers = (HashMap) response.headers;
            // -1 means the size is unknown. An unparsable Content-Length is treated the same way
            // as a missing one.
            long retSize = -1;
            String contentLength = HttpResponse.findHeader(headers, "Content-Length");
            if (!TextUtils.isEmpty(contentLength)) {
                try {
                    retSize = Long.parseLong(contentLength);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    retSize = -1;
                }
            }
            String encoding = HttpResponse.findHeader(headers, "Content-Encoding");
            if (!TextUtils.isEmpty(encoding)) {
                encoding = encoding.toLowerCase();
                // A compressed body length does not match the file size.
                if (encoding.contains("gzip") || encoding.contains("deflate")) {
                    retSize = -1;
                }
            }
            // Compares the size already stored on the task with the size reported by the server.
            // For example, a stored 5000 and a reported 4000 leads to ERR_HIJACK, while a reported
            // -1 or a stored value of 0 or less skips the check.
            long antiSize = task.fileSize;
            AppLogger.debug("Dm4Code::DownloadRunner", "onDownloadDetectResult CHECK_ANTI_HIJACK with: worker=[" + this.workerId + "], TASK_ID=[" + taskId + "], downloadUrl=[" + downloadUrl + "], retSize=[" + retSize + "], antiSize=[" + antiSize + "]");
            DownloadSlice sliceToWrite = null;
            if (retSize == -1 || antiSize <= 0 || antiSize == retSize) {
                boolean writerReady = true;
                // A file name is derived only when the task has none yet, and the file writer is
                // created only after the name is known.
                if (TextUtils.isEmpty(task.fileName)) {
                    String disposition = HttpResponse.findHeader(headers, "Content-Disposition");
                    String contentType = HttpResponse.findHeader(headers, "Content-Type");
                    if (!TextUtils.isEmpty(contentType)) {
                        contentType = contentType.trim();
                        // Keeps only the first part that looks like a MIME type. For example,
                        // "text/html; charset=UTF-8" becomes "text/html", and a value with no "/"
                        // at all is dropped.
                        if (contentType.contains(";")) {
                            String mimePart = null;
                            for (String part : contentType.split(";")) {
                                if (part.trim().contains("/")) {
                                    mimePart = part.trim();
                                    break;
                                }
                            }
                            contentType = mimePart;
                        } else if (!contentType.contains("/")) {
                            contentType = null;
                        }
                    }
                    // guessFileName receives empty strings instead of null for missing headers.
                    if (disposition == null) {
                        disposition = "";
                    }
                    if (contentType == null) {
                        contentType = "";
                    }
                    String fileName = URLUtil.guessFileName(downloadUrl, disposition, contentType);
                    if (TextUtils.isEmpty(fileName)) {
                        // When no name can be guessed, a random UUID is used so the file still
                        // gets a unique name.
                        fileName = UUID.randomUUID().toString();
                    } else {
                        fileName = AppLogger.sanitizeFileName(fileName);
                    }
                    fileName = AppLogger.sanitizeFileName(fileName);
                    task.fileName = fileName;
                    task.updateColumn(ColumnType.STRING, DownloadTable$Columns.FILE_NAME.name, fileName);
                    try {
                        // If the writer cannot be created, the worker leaves the runner and the
                        // task fails with ERR_CREATE_FILE. The slice and size setup below is then
                        // skipped.
                        runner.ensureFileWriter();
                    } catch (Exception e2) {
                        runner.removeWorker(this);
                        runner.handleRunnerError(DownloadErrorCode.ERR_CREATE_FILE, e2.getMessage());
                        writerReady = false;
                    }
                }
                if (writerReady) {
                    String eTag = HttpResponse.findHeader(headers, "ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        task.eTag = eTag;
                        task.updateColumn(ColumnType.STRING, DownloadTable$Columns.E_TAG.name, eTag);
                    }
                    // A known size makes the task resumable and is split into slices that are
                    // stored in the database. An unknown or compressed size means the whole body
                    // is downloaded in one stream with no slice.
                    if (retSize != -1) {
                        task.remoteFileSize = retSize;
                        task.updateColumn(ColumnType.LONG, DownloadTable$Columns.REMOTE_FILE_SIZE.name, retSize);
                        task.setDetectResult(DetectResult.SUPPORT_RESUME);
                        DownloadDbStore dbStore = (DownloadDbStore) database;
                        LinkedList slices = DownloadSlice.split(0L, retSize, taskId);
                        if (slices.size() >= 1) {
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                task.setRealPath(downloadUrl);
                            }
                            // The runner's slice list and the stored slices get the full list
                            // before the first slice is taken off for this worker.
                            runner.sliceList.addAll(slices);
                            dbStore.replaceSlices(taskId, slices);
                            // This worker keeps the first slice, the rest go to new workers.
                            sliceToWrite = (DownloadSlice) slices.remove(0);
                            if (!slices.isEmpty()) {
                                // Each remaining slice gets its own worker, so a split into N
                                // slices starts N-1 new workers.
                                runner.createWorkers(slices, true);
                            }
                        }
                    } else {
                        task.setDetectResult(DetectResult.NON_SUPPORT_RESUME);
                    }
                }
            } else {
                // On a size mismatch the worker leaves the runner and `slice` stays null. The
                // write section below still runs and streams the body without a slice offset.
                runner.removeWorker(this);
                runner.handleRunnerError(DownloadErrorCode.ERR_HIJACK, "ANTI_HIJACK need=[" + antiSize + "],act=[" + retSize + "]");
            }
            // From here on the detect worker acts as the worker for its own slice. That slice is
            // null when nothing was split.
            this.slice = sliceToWrite;
            this.detectDone = true;
            this.traceLog.event("-DO_SLICE", true, sliceToWrite);
            if (this.slice != null) {
                this.workerStats.sliceStart = this.slice.start;
                this.workerStats.sliceEnd = this.slice.end;
            }
        } else if (this.slice != null) {
            // A slice worker accepts only a 206 partial response. Any mismatch goes to
            // `reportSliceError`, which restarts the task without resume.
            if (status != 206) {
                reportSliceError("HttpStatus Code is NOT 206");
                return;
            }
            HashMap headers = (HashMap) response.headers;
            String contentRange = HttpResponse.findHeader(headers, "Content-Range");
            if (TextUtils.isEmpty(contentRange)) {
                reportSliceError("No Content-Range Header");
                return;
            }
            // For a slice from 0 to 1023 the header must contain "bytes 0-1023". The check is a
            // case-insensitive substring test, so "bytes 0-1023/4096" passes.
            String expected = "bytes " + this.slice.start + "-" + this.slice.end;
            if (!contentRange.toLowerCase().contains(expected)) {
                reportSliceError("Content-Range error:[" + contentRange + "], should:[" + expected + "]");
                return;
            }
            long contentLength = -1;
            String contentLengthStr = HttpResponse.findHeader(headers, "Content-Length");
            if (!TextUtils.isEmpty(contentLengthStr)) {
                try {
                    contentLength = Long.parseLong(contentLengthStr);
                } catch (NumberFormatException e3) {
                    e3.printStackTrace();
                    contentLength = -1;
                }
            }
            // A missing or unparsable Content-Length (-1) also fails this check, so every ranged
            // response must state its exact length.
            if (contentLength != this.slice.length()) {
                reportSliceError("Content-Length error:[" + contentLength + "], should:[" + this.slice.length() + "]");
                return;
            }
        }
        // Checked again because the detect branch above may have taken time or released the
        // worker.
        if (!this.cancelled && !this.released) {
            this.traceLog.mark("-H_RSP", true);
            ReadBufferPool store = this.environment.store;
            int taskId = this.taskId;
            AppLogger.debug("Dm4Code::DownloadWorker", "[WRITE] TASK_ID=[" + taskId + "], WORKER_ID=[" + this.workerId + "], slice = [" + this.slice + "]");
            try {
                boolean hasSlice = this.slice != null;
                long rangeOffset;
                if (hasSlice) {
                    // File offset where the next bytes go. For example, slice start 1000 with a
                    // requested range starting at 500 gives a write offset of 500.
                    rangeOffset = this.slice.start;
                    ByteRange byteRange = this.taskInfo.byteRange;
                    if (byteRange != null) {
                        long rangeStart = byteRange.start;
                        // The file only holds the requested range, so offsets are relative to its start.
                        if (rangeStart >= 0 && byteRange.end > 0) {
                            rangeOffset -= rangeStart;
                        }
                    }
                } else {
                    rangeOffset = 0;
                }
                DownloadRunner progressRunner = this.sliceListener;
                // The buffer is keyed by worker id and returned to the pool in the finally block,
                // on success, failure or cancel alike.
                ReadBuffer bufWrap = store.acquire(this.workerId);
                ByteBuffer buffer = bufWrap.data;
                // The read is limited to the bytes the slice still needs, or -1 when there is no
                // slice to limit it.
                long remaining = hasSlice ? this.slice.length() : -1;
                this.traceLog.mark("-WRITE", false);
                long writeStart = SystemClock.elapsedRealtime();
                long totalWritten = 0;
                while (!this.cancelled && !this.released) {
                    int read = bufWrap.read(response.bodyStream(), remaining);
                    if (read == -1) {
                        break;
                    }
                    // A read of zero bytes neither writes nor ends the loop.
                    if (read == 0) {
                        continue;
                    }
                    if (this.cancelled || this.released) {
                        break;
                    }
                    long time = SystemClock.elapsedRealtime();
                    ((Buffer) buffer).flip();
                    // The bytes written advance the write offset, the slice start and the progress
                    // counters, so a partial write is accounted exactly.
                    int written = writer.write(buffer, rangeOffset);
                    this.workerStats.writeTime += SystemClock.elapsedRealtime() - time;
                    totalWritten += (long) written;
                    this.retryPolicy.downloadedBytes += (long) written;
                    // The speed clock starts at the first successful write, not at the request.
                    if (this.retryPolicy.startTimeMillis == 0) {
                        this.retryPolicy.startTimeMillis = SystemClock.elapsedRealtime();
                    }
                    if (hasSlice) {
                        // Advancing `slice.start` in place, and passing the slice to
                        // `updateSlice`, keeps the slice's remaining range current. A resumed
                        // download can start from here.
                        this.slice.start += (long) written;
                        if (progressRunner != null) {
                            progressRunner.updateSlice(this.slice);
                        }
                        // The slice is done once start passes end. The progress for this last
                        // write is added here because the break skips the shared progress call
                        // below.
                        if (this.slice.start > this.slice.end) {
                            AppLogger.debug("Dm4Code::DownloadWorker", "[SLICE_DONE] TASK_ID=[" + taskId + "], WORKER_ID=[" + this.workerId + "], slice = [" + this.slice + "]");
                            if (progressRunner != null) {
                                progressRunner.addProgress((long) written);
                            }
                            this.traceLog.event("-SLICE_DONE", true, this.slice);
                            break;
                        }
                        remaining = this.slice.length();
                    }
                    rangeOffset += (long) written;
                    if (progressRunner != null) {
                        progressRunner.addProgress((long) written);
                    }
                    ((Buffer) buffer).clear();
                }
                this.traceLog.event("-TOTAL", true, totalWritten);
                // A worker stopped during the loop neither records stats nor reports success, so
                // its result stays the one set by cancel or destroy.
                if (!this.cancelled && !this.released) {
                    long time = SystemClock.elapsedRealtime() - writeStart;
                    this.workerStats.lastBufferOffset = bufWrap.bufferOffset;
                    // Integer bytes per millisecond. For example, 1,000,000 bytes over 400 ms
                    // gives 2500. A run shorter than 1 ms leaves the previous value.
                    if (time > 0) {
                        this.workerStats.speedBytesPerMs = totalWritten / time;
                    }
                    succeed();
                }
            } catch (Exception e4) {
                if (!this.cancelled && !this.released) {
                    AppLogger.logger.e("Dm4Code::DownloadWorker", "ERR [handleResponse]", e4);
                    throw e4;
                }
            } finally {
                store.release(this.workerId);
                writer.release();
            }
        }
    }

    /**
     * Hands this worker's result to the runner. Each worker removes itself, and only the worker
     * that leaves the runner's map empty resolves all queued results into the task's final status.
     */
    public final void onResult(DownloadState workerResult) {
        DownloadRunner runner = this.runner;
        if (runner != null && workerResult != null) {
            int finishedWorkerId = this.workerId;
            // The runner lock makes the remove-then-check-empty step atomic, so exactly one worker
            // sees an empty map and finishes the task.
            synchronized (runner) {
                AppLogger.debug("Dm4Code::DownloadRunner", "onDownloadResult() called with: TASK_ID=[" + runner.taskId + "], WORKER_ID=[" + finishedWorkerId + "], result=[" + workerResult + "], size=[" + runner.downloadedBytes.get() + "]");
                synchronized (runner.pendingWorkers) {
                    runner.pendingWorkers.add(workerResult);
                }
                synchronized (runner.workers) {
                    // The lookup misses when the worker was already removed, for example by a
                    // slice error reset. Its result is still queued.
                    DownloadWorker worker = (DownloadWorker) runner.workers.get(finishedWorkerId);
                    if (worker != null) {
                        worker.destroy();
                        runner.logBuffer.append("[").append(worker.traceLog.trace).append("]").append("\n");
                        runner.workers.remove(finishedWorkerId);
                        RunnerStats runnerStats = runner.stats;
                        WorkerStats stats = worker.workerStats;
                        SliceInfo sliceInfo = new SliceInfo(stats.workerTag, stats.requestTime, stats.totalTime, stats.lastBufferOffset, stats.writeTime, stats.backoffTime, stats.retryCount, stats.redirects, stats.speedBytesPerMs, stats.sliceStart, stats.sliceEnd);
                        runnerStats.slices.add(sliceInfo);
                    }
                    // Other workers are still running; the last one finishes the task.
                    if (runner.workers.size() != 0) {
                        return;
                    }
                }
                // A flush failure is queued as a failed result, so the task fails instead of
                // committing a file with unwritten data.
                try {
                    DownloadFileWriter writer = runner.fileWriter;
                    if (writer != null) {
                        writer.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    synchronized (runner.pendingWorkers) {
                        runner.pendingWorkers.add(new DownloadState(DownloadStatus.FAILED, new DownloadErrorDetail(DownloadErrorCode.ERR_WRITE_FLUSH_ERR, e.getMessage())));
                    }
                }
                ArrayList copyPendingWorkers;
                synchronized (runner.pendingWorkers) {
                    copyPendingWorkers = new ArrayList(runner.pendingWorkers);
                }
                // Resolves a copy of the queued results, so the pending list is not held locked
                // during commit and notification.
                DownloadState finalState = DownloadRunner.resolveResult(copyPendingWorkers);
                DownloadStatus finalStatus = finalState.status;
                if (finalStatus == DownloadStatus.COMPLETE) {
                    DownloadErrorDetail state = new DownloadErrorDetail(DownloadErrorCode.ERR_RENAME_FILE, "default");
                    boolean committed;
                    try {
                        // Commit moves the written data to the task's full path. If it throws, a
                        // file that already exists there with exactly the downloaded size still
                        // counts as committed.
                        committed = runner.fileWriter.commit(runner.task.getFullPath());
                    } catch (DownloadException e2) {
                        File file = new File(runner.task.getFullPath());
                        if (file.exists() && file.isFile() && file.length() == runner.task.downloadedSize) {
                            committed = true;
                        } else {
                            AppLogger.logger.e("Dm4Code::DownloadRunner", "Err rename error:", e2);
                            state = new DownloadErrorDetail(e2.errorCode, e2.getMessage());
                            committed = false;
                        }
                    }
                    if (committed) {
                        DownloadTask task = runner.task;
                        long doneTime = task.doneTime = System.currentTimeMillis();
                        task.updateColumn(ColumnType.LONG, DownloadTable$Columns.DONE_TIME.name, doneTime);
                        runner.notifyStatus(DownloadStatus.COMPLETE, null);
                        runner.logSummary();
                    } else {
                        DownloadStatus downloadStatus = DownloadStatus.FAILED;
                        runner.notifyStatus(downloadStatus, new DownloadState(downloadStatus, state));
                    }
                } else {
                    DownloadStatus downloadStatus2 = DownloadStatus.PAUSE;
                    // A PAUSE result is passed on unchanged. A FAILED result is handled as an
                    // error only if the network type matches the runner's stored type. A lost or
                    // changed network is shown as a NO_NETWORK pause instead.
                    if (finalStatus == downloadStatus2) {
                        runner.notifyStatus(downloadStatus2, finalState);
                    } else if (finalStatus == DownloadStatus.FAILED) {
                        NetworkType atType = runner.config.networkMonitor.getNetworkType();
                        if (atType != NetworkType.NO_NETWORK && runner.networkType == atType) {
                            runner.handleFailure(finalState);
                        } else {
                            runner.notifyStatus(downloadStatus2, new DownloadState(downloadStatus2, PauseReason.NO_NETWORK));
                        }
                    }
                }
                // Cleared after every final resolution so a later restart does not see old
                // results.
                synchronized (runner.pendingWorkers) {
                    runner.pendingWorkers.clear();
                }
            }
        }
    }

    /**
     * Marks a normal end. The total time is measured from the start of `run`, so it includes
     * retries, redirects and backoff sleeps.
     */
    public final void succeed() {
        this.finished = true;
        this.result = new DownloadState(DownloadStatus.COMPLETE);
        this.traceLog.mark("-SUCCESS", true);
        long time = SystemClock.elapsedRealtime() - this.startTime;
        this.workerStats.totalTime = time;
        AppLogger.debug("Dm4Code::DownloadWorker", "[SUCCESS] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result=[" + this.result + "], usedTime=[" + time + "]");
    }

    /**
     * Repeats request attempts until the worker finishes, is stopped, runs out of retries or
     * exceeds the redirect limit. It then turns the outcome into a result and reports it through
     * `onResult`.
     */
    @Override
    public final void run() {
        // The thread is stored so `destroy` can interrupt its backoff sleep.
        this.workerThread = Thread.currentThread();
        this.startTime = SystemClock.elapsedRealtime();
        this.traceLog.mark("-RUN", true);
        AppLogger.debug("Dm4Code::DownloadWorker", "[RUNNING] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], thread = [" + this.workerThread.getName() + "], startTime =[" + this.startTime + "]");
        this.started = true;
        while (!this.cancelled && !this.released) {
            // With a limit of 3, three redirects are followed and the request after the fourth
            // fails with ERR_TOO_MANY_REDIRECTED.
            if (this.redirectCount <= this.environment.maxRedirects) {
                // The retry budget is checked before every attempt, including the first and those
                // after redirects.
                if (!this.retryPolicy.adjustAndCanRetry()) {
                    fail(DownloadErrorCode.ERR_TOO_MANY_RETRY, null);
                    break;
                }
                // Default backoff in milliseconds, used when the retry index is 9 or more and so
                // beyond the tier table.
                int seconds = 2000;
                IDownloadConnection connection = ((IDownloadConnectionManager) this.environment.connectionManager).newDownloadConnection();
                connection.setRequestUrl(this.url);
                connection.setConnectTimeout(this.retryPolicy.connectTimeout);
                connection.setReadTimeout(this.retryPolicy.readTimeout);
                String referer = this.taskInfo.referer;
                if (!TextUtils.isEmpty(referer)) {
                    connection.setReferer(referer);
                }
                String cookie = this.taskInfo.cookie;
                // An empty cookie and the literal "-1" are both treated as no cookie.
                if (!(TextUtils.isEmpty(cookie) || cookie.equals("-1"))) {
                    connection.setCookie(cookie);
                }
                if (this.taskInfo.isPost) {
                    connection.setRequestMethod("POST");
                    connection.setPostData(this.taskInfo.postData);
                } else {
                    connection.setRequestMethod("GET");
                }
                connection.addHeader("Accept-Encoding", "gzip");
                // A detect worker's first request asks for the whole body. After detection, or for
                // a slice worker, the Range header is built from the current slice start. A retry
                // therefore resumes where the write loop stopped.
                if (!this.isDetect || this.detectDone) {
                    if (this.slice != null) {
                        connection.addHeader("Range", "bytes=" + this.slice.start + "-" + this.slice.end);
                    }
                } else {
                    connection.removeHeader("Range");
                }
                // Stage 1 sends an explicit Host header from the task. Any other stage clears it.
                if (this.taskInfo.stage == 1) {
                    connection.addHeader("Host", this.taskInfo.host);
                } else {
                    connection.removeHeader("Host");
                }
                // Kept so `destroy` can release an in-flight connection from another thread.
                this.connection = connection;
                int httpCode = 0;
                String errorMsg = null;
                try {
                    AppLogger.debug("Dm4Code::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], url = [" + this.url + "]");
                    AppLogger.debug("Dm4Code::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], headers=[" + connection.getRequestHeaders() + "]");
                    AppLogger.debug("Dm4Code::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], cookie=[" + maskCookie(connection.getCookie()) + "]");
                    this.traceLog.event("-REQ", true, connection.getRequestHeaders(), "cookie=" + maskCookie(connection.getCookie()));
                    long connTime = SystemClock.elapsedRealtime();
                    HttpResponse response = connection.execute();
                    // A worker stopped during the request returns without reporting a result. The
                    // finally block still releases the connection.
                    if (this.cancelled || this.released) {
                        return;
                    }
                    connTime = SystemClock.elapsedRealtime() - connTime;
                    this.workerStats.requestTime += connTime;
                    this.retryPolicy.connectTimeMillis = connTime;
                    if (response == null) {
                        fail(DownloadErrorCode.ERR_NO_RSP, null);
                    } else {
                        int status = response.code();
                        HashMap headers = (HashMap) response.headers;
                        this.traceLog.event("-RSP", true, status, headers);
                        AppLogger.debug("Dm4Code::DownloadWorker", "[ <<< RSP <<< ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], httpCode = [" + status + "]");
                        AppLogger.debug("Dm4Code::DownloadWorker", "[ <<< RSP <<< ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], headers=[" + headers + "]");
                        // Only 2xx codes 200, 201 and 206 reach the body handler. Any other status
                        // becomes the error code of a failure with no retry.
                        switch (status) {
                            case 200:
                            case 201:
                            case 206:
                                handleResponse(status, response);
                                break;
                            case 300:
                            case 301:
                            case 302:
                            case 303:
                            case 307:
                            case 308:
                                this.redirectCount++;
                                this.url = response.redirectLocation();
                                this.traceLog.event("-302", false, this.url);
                                this.workerStats.redirects = this.redirectCount;
                                AppLogger.debug("Dm4Code::DownloadWorker", "[REDIRECT] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], location = [" + this.url + "]");
                                // Jumps to the next loop pass with the new URL. Connection release
                                // still runs first, and the retry and finished checks below are
                                // skipped.
                                continue;
                            default:
                                fail(status, null);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions become a numeric code plus the full stack trace text. The shared
                    // trace buffer is locked because every worker reuses it.
                    AppLogger.logger.e("Dm4Code::DownloadWorker", "ERR [run]", e);
                    httpCode = ExceptionTextHelper.errorCodeOf(e);
                    synchronized (ExceptionTextHelper.class) {
                        ByteArrayOutputStream out = ExceptionTextHelper.buffer;
                        out.reset();
                        PrintStream stream = new PrintStream(out);
                        e.printStackTrace(stream);
                        stream.flush();
                        stream.close();
                        errorMsg = out.toString();
                    }
                } finally {
                    connection.release();
                }
                // httpCode stays 0 unless an exception was caught, so only thrown errors reach
                // this retry or fail decision.
                if (!(httpCode == 0 || this.cancelled || this.released)) {
                    AppLogger.debug("Dm4Code::DownloadWorker", "[HDL_ERR] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], err=[" + httpCode + "], msg=[" + errorMsg + "]");
                    if (retryErrorCodes.contains(Integer.valueOf(httpCode))) {
                        if (this.cancelled || this.released) {
                            continue;
                        } else if (this.taskInfo.detectResult == DetectResult.NON_SUPPORT_RESUME) {
                            fail(DownloadErrorCode.ERR_NON_RESUME_SKIP, null);
                        } else if (!this.retryPolicy.adjustAndCanRetry()) {
                            fail(DownloadErrorCode.ERR_TOO_MANY_RETRY, null);
                        } else {
                            // The counter only grows, so each retry of this worker uses the next
                            // tier of the delay table. For example, the first retry reads index 1.
                            int retryIndex = this.retryPolicy.activeConnections.incrementAndGet();
                            if (retryIndex < 9) {
                                seconds = SpeedConfigurator.speedTierTimeouts[retryIndex];
                            }
                            long sleepMillis = seconds;
                            this.traceLog.event("-RETRY", true, Integer.valueOf(this.redirectCount), sleepMillis);
                            AppLogger.debug("Dm4Code::DownloadWorker", "[RETRY] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], retry=[" + this.retryPolicy.activeConnections.get() + "], sleep=[" + sleepMillis + "]");
                            try {
                                // The flag is set just before sleeping and cleared after it, so an
                                // interrupt from `destroy` only lands during the sleep.
                                this.retrying = true;
                                this.workerStats.backoffTime += sleepMillis;
                                WorkerStats workerStats = this.workerStats;
                                workerStats.retryCount++;
                                Thread.sleep(sleepMillis);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            this.retrying = false;
                        }
                    } else {
                        fail(httpCode, errorMsg);
                    }
                }
                // Success from `handleResponse` or any call to fail ends the loop. A retry leaves
                // `finished` false and loops again.
                if (this.finished) {
                    break;
                }
            } else {
                fail(DownloadErrorCode.ERR_TOO_MANY_REDIRECTED, null);
                break;
            }
        }
        // A cancelled worker always ends with a PAUSE result, even if the loop ended for another
        // reason.
        if (this.cancelled) {
            cancel();
        }
        // A released worker has already been removed from its runner, so reporting is skipped.
        if (!this.released) {
            onResult(this.result);
        }
    }

    /** Keeps cookie values out of logs and traces. */
    private static String maskCookie(String cookie) {
        return TextUtils.isEmpty(cookie) ? cookie : "***";
    }

    static {
        // Timeouts, a missing status, protocol errors, HTTP client errors and lost connections are
        // the only codes that trigger a retry.
        retryErrorCodes.add(Integer.valueOf(DownloadErrorCode.ERR_TIMEOUT));
        retryErrorCodes.add(Integer.valueOf(DownloadErrorCode.ERR_NO_STATUS_RET));
        retryErrorCodes.add(Integer.valueOf(DownloadErrorCode.ERR_PROTOCOL_ERR));
        retryErrorCodes.add(Integer.valueOf(DownloadErrorCode.ERR_OKHTTP_ERR));
        retryErrorCodes.add(Integer.valueOf(DownloadErrorCode.ERR_CONNECTION_LOST));
    }
}
