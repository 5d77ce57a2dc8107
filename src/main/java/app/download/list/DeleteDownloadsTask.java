/*
 * Deletes each given download item in turn. Its database rows for the task id are removed, the
 * downloader is asked to drop the download by URL, and, if asked, the saved file is deleted; the
 * callback then runs once. The DAO, downloader and core context are read from DownloadManager's
 * static fields, so those must be set before run. Otherwise run throws at the first item that
 * needs one, and the callback is never reached. Each database delete runs in its own transaction
 * on the writable database.
 */
package app.download.list;

import com.cyrivia.download.DownloadInfo;
import com.cyrivia.download.DownloadTaskInfo;
import com.cyrivia.download.IDownloader;
import com.rennetia.app.pelrito.db.AppDatabase;

import app.callback.ResultCallback;
import app.core.CoreContext;
import app.download.db.DownloadFileInfo;
import app.download.db.DownloadFileInfoDaoImpl;
import app.storage.StorageFile;
import app.storage.StorageFiles;

import androidx.sqlite.db.SupportSQLiteDatabase;

import db.sqlite.SqliteStatementBinder;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteDownloadsTask implements Runnable {
    /**
     * Used as given: the same list is iterated in run and then passed on in the result.
     */
    public final ArrayList<DownloadItem> items;
    public final ResultCallback callback;
    public final boolean deleteFiles;

    @Override
    public void run() {
        for (DownloadItem downloadItem : items) {
            DownloadFileInfo downloadFileInfo = downloadItem.fileInfo;
            DownloadTaskInfo downloadTaskInfo = downloadItem.taskInfo;
            Integer taskIdValue;
            // File info wins whenever it is present, and task info is used only when there is no
            // file info. With neither, the item skips the database step.
            if (downloadFileInfo == null) {
                taskIdValue = downloadTaskInfo != null ? downloadTaskInfo.taskId : null;
            } else {
                taskIdValue = downloadFileInfo.taskId;
            }
            if (taskIdValue != null) {
                var downloadFileDao = DownloadManager.downloadFileDao;
                if (downloadFileDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("downloadFileDao");
                    throw null;
                }
                // Unboxing is safe here because the null case was filtered out just above.
                int taskId = taskIdValue;
                AppDatabase database = downloadFileDao.database;
                database.assertNotSuspendingTransaction();
                DownloadFileInfoDaoImpl deleteStatement = downloadFileDao.deleteByTaskIdStatement;
                // acquire the shared statement, creating a new one if it is already in use
                deleteStatement.database.assertNotMainThread();
                SqliteStatementBinder statement;
                // The compareAndSet lets only one caller hold the shared statement at a time. A
                // second concurrent caller prepares its own statement instead of rebinding one
                // that is in use.
                if (deleteStatement.inUse.compareAndSet(false, true)) {
                    statement = deleteStatement.sharedStatement.getValue();
                } else {
                    statement = deleteStatement.prepareStatement();
                }
                // SQLite binding positions start at 1, so this fills the query's first placeholder
                // with the task id.
                statement.bindLong(1, taskId);
                // begin the transaction, non-exclusive when write-ahead logging is enabled
                database.assertNotMainThread();
                database.assertNotMainThread();
                SupportSQLiteDatabase writableDatabase = database.getOpenHelper().getWritableDatabase();
                database.invalidationTracker.syncTriggers(writableDatabase);
                if (writableDatabase.isWriteAheadLoggingEnabled()) {
                    writableDatabase.beginTransactionNonExclusive();
                } else {
                    writableDatabase.beginTransaction();
                }
                // The finally block ends the transaction and releases the statement even when the
                // delete throws. Success is marked only after the update has run.
                try {
                    statement.executeUpdateDelete();
                    database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteStatement.release(statement);
                }
            }
            // The URL comes from file info first and falls back to task info. With neither, the
            // downloader is not called.
            String url = null;
            if (downloadFileInfo != null) {
                url = downloadFileInfo.url;
            }
            if (url == null && downloadTaskInfo != null) {
                url = downloadTaskInfo.url;
            }
            if (url != null) {
                IDownloader downloader = DownloadManager.downloader;
                if (downloader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("downloader");
                    throw null;
                }
                // The downloader is given a request built from the URL alone.
                downloader.deleteDownload(new DownloadInfo.Builder(url).build());
            }
            // Files are deleted only when deleteFiles is set and file info has a finalFilePath (the
            // saved copy). A path that resolves to no storage file is skipped.
            if (!this.deleteFiles || downloadFileInfo == null) continue;
            String filePath = downloadFileInfo.finalFilePath;
            if (filePath == null) continue;
            var coreContext = DownloadManager.coreContext;
            if (coreContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("coreContext");
                throw null;
            }
            StorageFile file = StorageFiles.fromPath(coreContext.appContext, filePath);
            // A null result means the path maps to no storage file, so there is nothing to delete.
            if (file == null) continue;
            file.delete();
        }
        // Called once after all items, with the deleted items and the deleteFiles flag.
        this.callback.onResult(new DownloadDeleteResult(this.items, this.deleteFiles));
    }

    /**
     * The callback must be non-null, since run calls it unconditionally after the loop.
     */
    public DeleteDownloadsTask(ArrayList<DownloadItem> items, ResultCallback callback, boolean deleteFiles) {
        this.items = items;
        this.callback = callback;
        this.deleteFiles = deleteFiles;
    }
}
