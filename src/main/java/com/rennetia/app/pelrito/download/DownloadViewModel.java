/*
 * Keeps the download page's list. reloadTasks merges unfinished tasks from
 * DownloadManager.downloader with finished rows of down_file_info into one sorted taskList, which
 * is swapped in under its lock. attach must run first: it stores the CoreContext that
 * notifyListeners posts through, queues a refresh on the single-thread executor and registers this
 * model in DownloadManager.pendingItems. Events reach registered DownloadPageCallback listeners as
 * a snapshot posted to the core handler, so they arrive later on that handler's thread. Selection
 * state lives in selectionMode and selectedItems, which flushPendingUpdates resets.
 */
package com.rennetia.app.pelrito.download;

import actions.RefreshAction;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;
import androidx.room.RoomSQLiteQuery;

import app.callback.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.cyrivia.download.IDownloader;
import com.rennetia.app.pelrito.db.AppDatabase_Impl;
import com.rennetia.framework.core.BaseViewModel;

import app.core.CoreContext;
import app.core.FragmentNavigator;

import androidx.room.util.CursorUtil;

import app.download.db.DownloadFileInfoDaoImpl;
import app.download.db.DownloadFileInfo;

import app.ui.FileDialog;

import app.download.list.DownloadPageEvent;
import app.download.list.DeleteConfirmAction;
import app.download.list.DownloadItem;
import app.download.list.DownloadManager;
import app.download.list.DownloadPageCallback;
import app.download.list.MediaDownloadItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.ModelRefreshTask;

import app.pelrito.media.MultiSortComparator;

import app.download.task.DispatchTask;

import actions.SelectionAction;

public final class DownloadViewModel extends BaseViewModel {
    /**
     * Holds the merged DownloadItem list; reloadTasks replaces its contents under this list's
     * monitor.
     */
    public final ArrayList taskList = new ArrayList(); // list of downloads
    public CoreContext coreContext;
    /**
     * A single worker thread, so queued refreshes run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ArrayList listeners = new ArrayList(); // Registered listeners
    /**
     * Items selected in edit mode; flushPendingUpdates empties it when leaving that mode.
     */
    public final ArrayList selectedItems = new ArrayList();
    public boolean selectionMode = false;

    @Override
    public final void attach(CoreContext coreContext, FragmentNavigator pageManager) {
        Intrinsics.checkNotNullParameter(coreContext, "coreContext");
        Intrinsics.checkNotNullParameter(pageManager, "pageManager");
        this.coreContext = coreContext;
        // The refresh is queued, so its work runs on the executor thread and not on the caller's.
        executor.execute(new ModelRefreshTask(17, this));
        // The contains check keeps this model in the shared list only once, even if attach is
        // called again.
        ArrayList pendingItems = DownloadManager.pendingItems;
        synchronized (pendingItems) {
            if (!pendingItems.contains(this)) {
                pendingItems.add(this);
            }
        }
    }

    /**
     * A listener that is already present is not added twice, so it gets each event once.
     */
    public final void addListener(DownloadPageCallback listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public final void showConfirmDialog(FragmentActivity fragmentManager, List itemList, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        ArrayList arrayList = new ArrayList();
        // The items are copied, so later changes to the caller's list do not alter what
        // DeleteConfirmAction works on.
        arrayList.addAll(itemList);
        new FileDialog(fragmentManager, new DeleteConfirmAction(arrayList, this, callback)).show();
    }

    public final void flushPendingUpdates() {
        // Leaves edit mode: the selection is dropped and every listener is told; nothing happens
        // unless selectionMode is set.
        if (selectionMode) {
            selectionMode = false;
            selectedItems.clear();
            notifyListeners(new RefreshAction(7));
        }
    }

    /**
     * Listeners are copied under their lock and the DispatchTask is posted to coreContext.handler,
     * so a listener added after this call misses the event. This throws if attach has not set
     * coreContext.
     */
    public final void notifyListeners(DownloadPageEvent event) {
        ArrayList arrayList = new ArrayList();
        synchronized (listeners) {
            arrayList.addAll(listeners);
        }
        CoreContext coreContext = this.coreContext;
        if (coreContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coreContext");
            throw null;
        }
        coreContext.handler.post(new DispatchTask(arrayList, 25, event));
    }

    public final void notifyTaskListChanged(List list) {
        int size = taskList.size();
        notifyListeners(new SelectionAction(list, size));
    }

    public final void reloadTasks() {
        ArrayList<MediaDownloadItemInfo> pendingTaskInfoList = new ArrayList<>();
        ArrayList<MediaDownloadItemInfo> completedTaskList = new ArrayList<>();
        IDownloader downloader = DownloadManager.downloader;
        if (downloader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloader");
            throw null;
        }
        List<DownloadTaskInfo> pageTaskList = downloader.getAllDownloadList();
        for (DownloadTaskInfo downloadTaskInfo : pageTaskList) {
            // Finished and deleted tasks are skipped here; completed items come from the
            // down_file_info rows read below.
            if (downloadTaskInfo.downloadStatus != DownloadStatus.COMPLETE
                    && downloadTaskInfo.downloadStatus != DownloadStatus.DELETE) {
                String url = downloadTaskInfo.url;
                Intrinsics.checkNotNullExpressionValue(url, "url");
                DownloadStatus status = downloadTaskInfo.downloadStatus;
                Intrinsics.checkNotNullExpressionValue(status, "downloadStatus");
                // A pending entry keeps the task info and has no file row.
                MediaDownloadItemInfo downTaskInfo = new MediaDownloadItemInfo(url, status, downloadTaskInfo, null);
                pendingTaskInfoList.add(downTaskInfo);
            }
        }
        DownloadFileInfoDaoImpl downloadFileDao = DownloadManager.downloadFileDao;
        if (downloadFileDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadFileDao");
            throw null;
        }
        // Reuse a pooled query when one is available
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = null;
        synchronized (queryPool) {
            // ceilingEntry(0) takes the smallest pooled query that can hold at least 0 arguments,
            // which is any pooled one; it is removed from the pool so no other thread reuses it.
            Map.Entry entry = queryPool.ceilingEntry(0);
            if (entry != null) {
                queryPool.remove(entry.getKey());
                query = (RoomSQLiteQuery) entry.getValue();
                query.init("SELECT * FROM down_file_info ORDER BY order_id DESC", 0);
            }
        }
        if (query == null) {
            // When the pool is empty, a new query is acquired for the same SQL.
            query = RoomSQLiteQuery.acquire("SELECT * FROM down_file_info ORDER BY order_id DESC", 0);
        }
        ((AppDatabase_Impl) downloadFileDao.database).assertNotSuspendingTransaction();
        // query also asserts that this is not the main thread, so reloadTasks throws if it is
        // called there.
        Cursor cursor = ((AppDatabase_Impl) downloadFileDao.database).query(query);
        ArrayList<DownloadFileInfo> downloadFileInfoList;
        try {
            // Each lookup throws if the column is missing, so a table without order_id fails here
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int taskFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_file_path");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int thumbImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_img");
            int finalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "final_file_path");
            int doneTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "done_time");
            int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            // getCount sizes the list up front, so adding rows does not grow it.
            downloadFileInfoList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                int taskId = cursor.getInt(taskIdIndex);
                String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                String taskFilePath = cursor.isNull(taskFilePathIndex) ? null : cursor.getString(taskFilePathIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String thumbImg = cursor.isNull(thumbImgIndex) ? null : cursor.getString(thumbImgIndex);
                String finalFilePath = cursor.isNull(finalFilePathIndex) ? null : cursor.getString(finalFilePathIndex);
                long doneTime = cursor.getLong(doneTimeIndex);
                // is_video is stored as an integer; any non-zero value reads as true.
                boolean isVideo = cursor.getInt(isVideoIndex) != 0;
                long duration = cursor.getLong(durationIndex);
                long orderId = cursor.getLong(orderIdIndex);
                downloadFileInfoList.add(new DownloadFileInfo(id, taskId, url, taskFilePath, fileName, thumbImg, finalFilePath, doneTime, isVideo, duration, orderId));
            }
        } finally {
            // This runs even when reading throws, so the cursor is closed and the query goes back
            // to the pool.
            cursor.close();
            query.release();
        }
        for (DownloadFileInfo downloadFileInfo : downloadFileInfoList) {
            String url = downloadFileInfo.url;
            DownloadStatus status = DownloadStatus.COMPLETE;
            // Every finished row is given COMPLETE status and carries no task info.
            MediaDownloadItemInfo downTaskInfo = new MediaDownloadItemInfo(url, status, null, downloadFileInfo);
            completedTaskList.add(downTaskInfo);
        }
        //------------------------------------------------//
        ArrayList<DownloadItem> items = new ArrayList<>();
        // Pending items are added before finished ones and are keyed by their downloader task id.
        for (MediaDownloadItemInfo mediaDownloadItemInfo : pendingTaskInfoList) {
            DownloadTaskInfo downloadTaskInfo = mediaDownloadItemInfo.downloadTaskInfo;
            if (downloadTaskInfo != null) {
                long taskId = downloadTaskInfo.taskId;
                DownloadItem pendingItem = new DownloadItem(true, taskId, downloadTaskInfo, null);
                items.add(pendingItem);
            }
        }
        for (MediaDownloadItemInfo mediaDownloadItemInfo2 : completedTaskList) {
            DownloadFileInfo downloadFileInfo = mediaDownloadItemInfo2.downloadFileInfo;
            if (downloadFileInfo != null) {
                // The key is order_id, falling back to task_id when order_id holds its default 0.
                // A row with order_id 7 and task_id 42 is keyed 7; one with order_id 0 and task_id
                // 42 is keyed 42.
                long taskId = downloadFileInfo.orderId;
                if (taskId == 0) {
                    taskId = downloadFileInfo.taskId;
                }
                DownloadItem completedItem = new DownloadItem(false, taskId, null, downloadFileInfo);
                items.add(completedItem);
            }
        }
        // Sorting is skipped for zero or one item; otherwise MultiSortComparator(6) sets the final
        // order.
        if (items.size() > 1) {
            MultiSortComparator comparator = new MultiSortComparator(6);
            if (items.size() > 1) {
                Collections.sort(items, comparator);
            }
        }
        // clear and addAll happen under one lock, so a reader holding the same lock sees either
        // the old list or the new one, never a half-filled list.
        synchronized (taskList) {
            taskList.clear();
            taskList.addAll(items);
        }
    }
}
