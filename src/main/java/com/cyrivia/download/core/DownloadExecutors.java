/*
 * Process-wide shared statics: a download thread pool, a TaskMonitor and an atomic counter that
 * starts at zero.
 */
package com.cyrivia.download.core;

import monitor.TaskMonitor;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DownloadExecutors {
    /**
     * With no core threads and a SynchronousQueue, each task gets an idle or new thread at once,
     * and idle threads exit after 60 seconds.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(0));
    public static final TaskMonitor taskMonitor = new TaskMonitor();
    public static final AtomicInteger threadCounter = new AtomicInteger(0);
}
