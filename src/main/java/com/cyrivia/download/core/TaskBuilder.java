/*
 * Collects a task's values in public fields and turns them into a DownloadTask with build. build
 * assigns each field straight onto the new task instead of calling its setters, so nothing is
 * written to the database. Each build returns a new task, but references such as extras and
 * byteRange are shared between the builder and every task built from it.
 */
package com.cyrivia.download.core;

import com.cyrivia.download.ByteRange;
import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadPriority;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadType;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.DownloadStoreApi;

import java.util.Map;

public final class TaskBuilder {
    public DownloadStatus status;
    public String url;
    public DownloadStoreApi database;
    public String checksum;
    public String retryUrl;
    public NetworkPolicy networkPolicy;
    public ByteRange byteRange;
    public String remoteMd5;
    public String realPath;
    public String eTag;
    public String userAgent;
    public String uniqueId;
    public Map extras;
    public String postData;
    public String summary;
    public String businessId;
    public String fileName;
    public String cookie;
    public String folderPath;
    public String extra;
    public String host;
    public long remoteFileSize;
    public String referer;
    public long downloadedSize;
    public PauseReason pauseReason;
    public long doneTime;
    public long fileSize;
    public boolean isPost;
    public long createTime;
    public DownloadPriority priority;
    public DownloadType type;
    public DetectResult detectResult;
    public String storedFileName;
    public String pkgName;
    public DownloadErrorDetail errorDetail;
    public String runPath;
    public int stage;
    /**
     * Passed to the constructor; tasks built with the same id are equal.
     */
    public int taskId;
    public int progress;

    /**
     * Fields never set keep Java defaults, so an unset status, priority or pauseReason arrives as
     * null without the null checks the task's setters make.
     */
    public final DownloadTask build() {
        DownloadTask downloadTask = new DownloadTask(this.database, this.taskId, this.url);
        downloadTask.fileName = this.fileName;
        downloadTask.status = this.status;
        downloadTask.downloadedSize = this.downloadedSize;
        downloadTask.progress = this.progress;
        downloadTask.pauseReason = this.pauseReason;
        downloadTask.errorDetail = this.errorDetail;
        downloadTask.createTime = this.createTime;
        downloadTask.doneTime = this.doneTime;
        downloadTask.remoteFileSize = this.remoteFileSize;
        downloadTask.remoteMd5 = this.remoteMd5;
        downloadTask.eTag = this.eTag;
        downloadTask.detectResult = this.detectResult;
        downloadTask.realPath = this.realPath;
        downloadTask.runPath = this.runPath;
        downloadTask.stage = this.stage;
        // The builder has no speedBytes field, so every built task starts at 0.
        downloadTask.speedBytes = 0L;
        downloadTask.host = this.host;
        downloadTask.isPost = this.isPost;
        downloadTask.checksum = this.checksum;
        downloadTask.retryUrl = this.retryUrl;
        downloadTask.networkPolicy = this.networkPolicy;
        downloadTask.type = this.type;
        downloadTask.pkgName = this.pkgName;
        downloadTask.storedFileName = this.storedFileName;
        downloadTask.summary = this.summary;
        downloadTask.cookie = this.cookie;
        downloadTask.uniqueId = this.uniqueId;
        // The same Map instance is shared, so later changes through the builder's map are seen by
        // the task.
        downloadTask.extras = this.extras;
        downloadTask.postData = this.postData;
        downloadTask.folderPath = this.folderPath;
        downloadTask.businessId = this.businessId;
        downloadTask.extra = this.extra;
        downloadTask.fileSize = this.fileSize;
        downloadTask.priority = this.priority;
        downloadTask.referer = this.referer;
        downloadTask.userAgent = this.userAgent;
        downloadTask.byteRange = this.byteRange;
        return downloadTask;
    }
}
