/*
 * Thread subclass for the download executor that numbers each thread from a shared atomic counter
 * and keeps a kind value.
 */
package com.cyrivia.download.core;

/** A pool thread of the download executor, named down_worker-N. */
public final class DownloadWorkerThread extends Thread {
    public final int kind;

    public DownloadWorkerThread(int kind, Runnable runnable) {
        super(runnable, "down_worker-" + DownloadExecutors.threadCounter.incrementAndGet());
        this.kind = kind;
    }
}
