/*
 * Runs a background HandlerThread named down_callback and posts download status changes onto its
 * looper. The constructor starts the thread before it builds the handler. dispatchStatus turns the
 * task into a DownloadTaskInfo on the caller's thread, then posts a DispatchTask that runs on this
 * thread.
 */
package com.cyrivia.download.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.SparseArray;

import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;

import java.util.ArrayList;

public final class DownloadCallbackThread extends HandlerThread {

    public final ArrayList activeTasks = new ArrayList();

    public final ArrayList pendingTasks = new ArrayList();
    public final SparseArray taskById = new SparseArray();
    public final TaskFactory taskInfoResolver = new TaskFactory();
    public final Handler handler;

    public static final int DEFAULT_CODE = 0;

    public DownloadCallbackThread() {
        super("down_callback", Process.THREAD_PRIORITY_BACKGROUND);

        // start() must come before getLooper(), because an unstarted thread has no looper to hand
        // to the Handler.
        start();
        handler = new Handler(getLooper());
    }

    // Hands the status change over to the callback thread's looper.
    public final void dispatchStatus(DownloadStatus status, DownloadTask task) {
        // The conversion runs on the calling thread, and only the resulting info object is handed
        // to the posted DispatchTask.
        DownloadTaskInfo taskInfo = taskInfoResolver.toTaskInfo(task);
        handler.post(new DispatchTask(this, status, taskInfo, 0));
    }
}
