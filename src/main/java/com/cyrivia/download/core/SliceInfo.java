/*
 * Holds a fixed snapshot of one worker's counters and prints them as a single log line.
 */
package com.cyrivia.download.core;

/** A finished worker's counters, as logged by DownloadRunner.logSummary. */
public final class SliceInfo {
    public final String workerTag;
    public final long requestTime;
    public final long totalTime;
    public final long lastBufferOffset;
    public final long writeTime;
    public final long backoffTime;
    public final int retryCount;
    public final int redirects;
    public final long speedBytesPerMs;
    public final long sliceStart;
    public final long sliceEnd;

    /**
     * The parameters follow the field order of WorkerStats, so its fields can be copied across one
     * by one; two swapped long arguments would still compile.
     */
    public SliceInfo(String workerTag, long requestTime, long totalTime, long lastBufferOffset, long writeTime,
                     long backoffTime, int retryCount, int redirects, long speedBytesPerMs, long sliceStart, long sliceEnd) {
        this.workerTag = workerTag;
        this.requestTime = requestTime;
        this.totalTime = totalTime;
        this.lastBufferOffset = lastBufferOffset;
        this.writeTime = writeTime;
        this.backoffTime = backoffTime;
        this.retryCount = retryCount;
        this.redirects = redirects;
        this.speedBytesPerMs = speedBytesPerMs;
        this.sliceStart = sliceStart;
        this.sliceEnd = sliceEnd;
    }

    @Override
    public String toString() {
        // WorkerStats starts both slice bounds at -1, so a snapshot taken before they are set
        // prints slice=[-1--1].
        return workerTag + " slice=[" + sliceStart + "-" + sliceEnd + "], req=[" + requestTime + "], total=[" + totalTime
                + "], write=[" + writeTime + "], backoff=[" + backoffTime + "], retry=[" + retryCount + "], redirects=["
                + redirects + "], speed=[" + speedBytesPerMs + "], buf=[" + lastBufferOffset + "]";
    }
}
