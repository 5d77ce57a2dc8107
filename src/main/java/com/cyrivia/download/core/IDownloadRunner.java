/*
 * A runner is driven through start, pause with a reason and destroy, and reports how its task
 * ended through the Callback set on it: finished, failed with an error detail, or paused with a
 * reason. DispatchTask's kind 1 branch asks a runner detached from the scheduler to pause, passing
 * the same PauseReason it stores on the task.
 */
package com.cyrivia.download.core;

import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.NotProguard;
import com.cyrivia.download.PauseReason;

@NotProguard
public interface IDownloadRunner {
    /**
     * 启动下载
     */
    void start();

    /**
     * 暂停下载
     */
    void pause(PauseReason reason);

    /**
     * 销毁下载
     */
    void destroy();

    /**
     * 获取当前下载任务的信息
     *
     * @return given task
     */
    public DownloadTask getDownloadTask();

    /**
     * 设置任务执行的回调，即执行的结果
     */
    void setCallback(Callback callback);

    /**
     * Every method receives both the runner and its task, so one Callback can serve several
     * runners.
     */
    @NotProguard
    public interface Callback {
        /**
         * 下载完成回调
         */
        void onRunnerOk(IDownloadRunner runner, DownloadTask task);

        /**
         * 下载失败回调
         */
        void onRunnerFailed(IDownloadRunner runner, DownloadTask task, DownloadErrorDetail error);

        /**
         * 下载暂停/停止的回调
         * @param reason 停止原因
         */
        void onRunnerPause(IDownloadRunner runner, DownloadTask task, PauseReason reason);
    }
}
