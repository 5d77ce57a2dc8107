/*
 * Lets callers choose the executor that runs each download task's Runnable.
 */
package com.cyrivia.download.core;

import com.cyrivia.download.NotProguard;

@NotProguard
public interface IDownloadExecutor {

    /**
     * 执行一个下载任务线程
     */
    void execute(Runnable runnable);
}
