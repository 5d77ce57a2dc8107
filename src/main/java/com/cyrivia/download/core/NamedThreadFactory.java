/*
 * Thread factory whose kind, fixed at construction, picks the thread class: DownloadExecutors
 * passes 0, so its pool threads are DownloadWorkerThread instances, and every other kind gets
 * NamedThread.
 */
package com.cyrivia.download.core;

import threading.NamedThread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    // 0 creates download worker threads, anything else plain named threads
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new DownloadWorkerThread(0, runnable);
            default:
                return new NamedThread(runnable);
        }
    }
}
