/*
 * Holds one download's settings and progress in memory and mirrors changes into the task's row of
 * the "download" table. Each setter checks its argument where needed, updates the field and then
 * calls updateColumn, which writes that one column for the row whose task id equals taskId. Fields
 * assigned directly, as TaskBuilder does, change memory only. Tasks are equal when their taskId
 * matches, which lets the scheduler's lists find a task by id.
 */
package com.cyrivia.download.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyrivia.download.ByteRange;
import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadPriority;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadType;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.ColumnType;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadStoreApi;
import com.cyrivia.download.db.DownloadTable$Columns;

import java.io.File;
import java.util.Map;

public final class DownloadTask {

    /**
     * May be null; updateColumn then writes nothing, so the task lives in memory only.
     */
    public final DownloadStoreApi database;
    public DownloadStatus status;
    public final String url;
    public String checksum;
    public String retryUrl;
    public NetworkPolicy networkPolicy;
    public ByteRange byteRange;
    public String eTag;
    /**
     * Kept in memory only; no setter or updateColumn call stores it.
     */
    public long speedBytes;
    public Map extras;
    public String fileName;
    public String uniqueId;
    public String postData;
    public String cookie;
    public long remoteFileSize;
    public String host;
    public DownloadErrorDetail errorDetail;
    public DownloadType type;
    public String pkgName;
    public long downloadedSize;
    public String remoteMd5;
    public String extra;
    public long fileSize;
    public String storedFileName;
    public DownloadPriority priority;
    public String summary;
    public int stage;
    /**
     * Percentage of downloadedSize over remoteFileSize, set only by setDownloadedSize when the
     * remote size is known.
     */
    public int progress;
    public String runPath;
    public String referer;
    public PauseReason pauseReason;
    public DetectResult detectResult;
    public boolean isPost;
    public String userAgent;
    public String businessId;
    public String realPath;
    public long createTime;
    /**
     * Row key for every update and the whole basis of equals and hashCode.
     */
    public final int taskId;
    public String folderPath;
    public long doneTime;

    public DownloadTask(DownloadStoreApi downloadStoreApi, int taskId, String url) {
        this.database = downloadStoreApi;
        this.taskId = taskId;
        this.url = url;
    }

    public final String getFullPath() {
        // A null or empty folder yields "" rather than a path; otherwise folder and fileName are
        // joined with "/". deleteFile uses storedFileName instead, so the two can name different
        // files.
        if (TextUtils.isEmpty(this.folderPath)) {
            return "";
        }
        return this.folderPath + "/" + this.fileName;
    }

    public final void deleteFile() {
        String folder = this.folderPath;
        // Returns without deleting when either the folder or the stored name is empty; the result
        // of delete is ignored, so a missing file is not an error.
        if (TextUtils.isEmpty(folder)) {
            return;
        }
        File file = new File(folder);
        String storedName = this.storedFileName;
        if (TextUtils.isEmpty(storedName)) {
            return;
        }
        new File(file, storedName).delete();
    }

    public final void setDetectResult(DetectResult detectResult) {
        // A null argument throws before the field changes, so memory and row stay as they were;
        // the ordinal is autoboxed to Integer, the type updateColumn expects for INT.
        if (detectResult == null) {
            throw new IllegalArgumentException("DetectResult can not be NUll");
        }
        this.detectResult = detectResult;
        updateColumn(ColumnType.INT, DownloadTable$Columns.DETECT_RESULT.name, detectResult.ordinal());
    }

    public final void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
        long totalSize = this.remoteFileSize;
        // Progress is recomputed only when the remote size is known. Example: 250 of 1000 bytes
        // gives 25.0 as a float and 25 after the int cast; with remoteFileSize 0 the old progress
        // stays and only the size column is written.
        if (totalSize > 0) {
            this.progress = (int) ((float) downloadedSize / totalSize * 100.0f);
            updateColumn(ColumnType.INT, DownloadTable$Columns.PROGRESS.name, Integer.valueOf(this.progress));
        }
        updateColumn(ColumnType.LONG, DownloadTable$Columns.DOWNLOAD_SIZE.name, Long.valueOf(downloadedSize));
    }

    public final void setErrorDetail(DownloadErrorDetail downloadErrorDetail) {
        this.errorDetail = downloadErrorDetail;
        // Clearing stores error code 0 and an empty message, not SQL NULL.
        if (downloadErrorDetail == null) {
            updateColumn(ColumnType.INT, DownloadTable$Columns.ERROR_CODE.name, 0);
            updateColumn(ColumnType.STRING, DownloadTable$Columns.ERROR_MSG.name, "");
        } else {
            updateColumn(ColumnType.INT, DownloadTable$Columns.ERROR_CODE.name, downloadErrorDetail.errCode);
            updateColumn(ColumnType.STRING, DownloadTable$Columns.ERROR_MSG.name, downloadErrorDetail.errMsg);
        }
    }

    public final void setPauseReason(PauseReason pauseReason) {
        if (pauseReason == null) {
            throw new IllegalArgumentException("pauseReason can not be NUll");
        }
        this.pauseReason = pauseReason;
        updateColumn(ColumnType.INT, DownloadTable$Columns.PAUSE_REASON.name, pauseReason.ordinal());
    }

    public final void setRealPath(String realPath) {
        this.realPath = realPath;
        updateColumn(ColumnType.STRING, DownloadTable$Columns.REAL_PATH.name, realPath);
    }

    public final void setStage(int stage) {
        this.stage = stage;
        updateColumn(ColumnType.INT, DownloadTable$Columns.STAGE.name, Integer.valueOf(stage));
    }

    public final void setStatus(DownloadStatus downloadStatus) {
        if (downloadStatus == null) {
            throw new IllegalArgumentException("downloadStatus can not be NUll");
        }
        this.status = downloadStatus;
        updateColumn(ColumnType.INT, DownloadTable$Columns.STATUS.name, downloadStatus.ordinal());
    }

    /** A task is known by its id, so a copy read anew from the database equals the queued one. */
    @Override
    public final boolean equals(Object other) {
        return other instanceof DownloadTask && ((DownloadTask) other).taskId == this.taskId;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, so hashed collections place tasks with the same id together.
        return this.taskId;
    }

    public final String toString() {
        return "TASK_ID=[" + this.taskId + "], url='" + this.url + "', fileName='" + this.fileName + "', folderPath='" + this.folderPath + "', businessId='" + this.businessId + "', priority=" + this.priority + ", fileSize=" + this.fileSize + ", downloadStatus=" + this.status + ", downloadedSize=" + this.downloadedSize + ", progress=" + this.progress + ", pauseReason=" + this.pauseReason + ", errorDetail=" + this.errorDetail + ", networkPolicy=" + this.networkPolicy;
    }

    // Writes a single column of this task's row in the "download" table
    public final void updateColumn(ColumnType columnType, String columnName, Object value) {
        DownloadStoreApi downloadStoreApi = this.database;
        if (downloadStoreApi != null) {
            int id = this.taskId;
            DownloadDbStore downloadDbStore = (DownloadDbStore) downloadStoreApi;
            ContentValues contentValues = new ContentValues(1);
            // A value whose boxed type does not match the column type throws ClassCastException,
            // and a null INT or LONG value throws NullPointerException at getClass; a null STRING
            // is stored as SQL NULL.
            if (columnType == ColumnType.INT) {
                Integer intValue = (Integer) value;
                intValue.getClass();
                contentValues.put(columnName, intValue);
            } else if (columnType == ColumnType.LONG) {
                Long longValue = (Long) value;
                longValue.getClass();
                contentValues.put(columnName, longValue);
            } else if (columnType == ColumnType.STRING) {
                contentValues.put(columnName, (String) value);
            }
            String whereClause = DownloadTable$Columns.TASK_ID.name + "=" + id;
            // A null database or a failed update is skipped or only printed, without telling the
            // caller, so the row can lag behind memory.
            SQLiteDatabase db = downloadDbStore.openDatabase();
            if (db != null) {
                try {
                    db.update("download", contentValues, whereClause, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
