/*
 * Mutable counters one worker fills in as it runs; the tag starts as W and both slice bounds start
 * at -1 until set.
 */
package com.cyrivia.download.core;

/** Counters one worker keeps for the runner's summary; times in ms. */
public final class WorkerStats {
    public String workerTag = "W";
    public long requestTime;
    public long totalTime;
    public long lastBufferOffset;
    public long writeTime;
    public long backoffTime;
    public int retryCount;
    public int redirects;
    public long speedBytesPerMs;
    public long sliceStart = -1;
    public long sliceEnd = -1;
}
