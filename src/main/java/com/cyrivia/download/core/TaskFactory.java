/*
 * Builds download tasks and turns them into public task info. createBuilder returns a TaskBuilder
 * with default enum values. buildTask fills that builder from a caller's DownloadInfo for a new
 * task, and DownloadRowTable.readRow fills it from a stored row. toTaskInfo copies a built
 * DownloadTask into a DownloadTaskInfo for callers.
 */
package com.cyrivia.download.core;

import android.content.Context;
import android.text.TextUtils;

import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadInfo;
import com.cyrivia.download.DownloadPriority;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.cyrivia.download.DownloadType;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadStoreApi;

import logging.AppLogger;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

public final class TaskFactory {

    /**
     * Status, type, priority, pause reason and detect result start at NONE or NORMAL, and the
     * network policy starts at WIFI, so callers overwrite only the fields they know.
     */
    public final TaskBuilder createBuilder(DownloadStoreApi downloadStoreApi, int taskId, String url) {
        TaskBuilder taskBuilder = new TaskBuilder();
        taskBuilder.priority = DownloadPriority.NORMAL;
        taskBuilder.type = DownloadType.NORMAL;
        taskBuilder.status = DownloadStatus.NONE;
        taskBuilder.pauseReason = PauseReason.NONE;
        taskBuilder.detectResult = DetectResult.NONE;
        taskBuilder.networkPolicy = NetworkPolicy.WIFI;
        taskBuilder.database = downloadStoreApi;
        taskBuilder.taskId = taskId;
        taskBuilder.url = url;
        return taskBuilder;
    }

    /**
     * Returns null when the url is empty, so callers must check the result; every other field
     * comes from downloadInfo or is derived here.
     */
    public final DownloadTask buildTask(Context context, DownloadDbStore downloadDbStore, int taskId, DownloadInfo downloadInfo) {
        if (TextUtils.isEmpty(downloadInfo.url)) {
            return null;
        }
        TaskBuilder builder = createBuilder(downloadDbStore, taskId, downloadInfo.url);
        String fileName = downloadInfo.fileName;
        // An empty name is kept as it is, and the stored file name later uses a random UUID in its
        // place.
        if (!TextUtils.isEmpty(fileName)) {
            fileName = AppLogger.normalizeFileName(fileName);
        }
        String folderPath = downloadInfo.folderPath;
        // Without a folder, files go to a download directory under the app's internal files dir.
        if (TextUtils.isEmpty(folderPath)) {
            folderPath = new File(context.getFilesDir(), "download").getAbsolutePath();
        }
        String url = downloadInfo.url;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            // Hex MD5 of the url; stays null if hashing fails
            String md5 = null;
            if (url != null) {
                try {
                    byte[] bytes = url.getBytes();
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(bytes);
                    byte[] digest = messageDigest.digest();
                    if (digest != null && digest.length > 0) {
                        StringBuilder hex = new StringBuilder(digest.length * 2);
                        for (int j = 0; j < digest.length; j++) {
                            // The & 255 turns the signed byte into 0..255, and values below 16 get
                            // a leading zero so each byte gives exactly two digits: -1 becomes ff
                            // and 10 becomes 0a.
                            if ((digest[j] & 255) < 16) {
                                hex.append("0");
                            }
                            hex.append(Long.toString(digest[j] & 255, 16));
                        }
                        md5 = hex.toString();
                    }
                } catch (Exception unused) {
                }
            }
            // If hashing failed, appending the null md5 writes the text null into the id.
            sb.append(md5);
            sb.append("_");
        }
        // The id joins md5, a random UUID and taskId with underscores, so taskId 7 ends in _7; the
        // UUID keeps ids distinct even for the same url and task id.
        String uniqueId = sb.append(UUID.randomUUID().toString()).append("_").append(taskId).toString();
        builder.fileName = fileName;
        builder.uniqueId = uniqueId;
        builder.realPath = downloadInfo.url;
        // Hidden temp name: fileName a.apk gives .a.apk.bftmp, and an empty fileName gives a dot,
        // a fresh UUID and .bftmp.
        builder.storedFileName = "." + (TextUtils.isEmpty(fileName) ? UUID.randomUUID().toString() : fileName) + ".bftmp";
        builder.folderPath = folderPath;
        String businessId = downloadInfo.businessId;
        DownloadPriority downloadPriority = downloadInfo.priority;
        builder.priority = downloadPriority;
        builder.businessId = businessId;
        builder.extra = downloadInfo.extra;
        builder.fileSize = downloadInfo.fileSize;
        builder.status = DownloadStatus.NONE;
        builder.extras = downloadInfo.extMap;
        // toTaskInfo maps this back and reports mobileCanDownload as true for any policy other
        // than WIFI.
        builder.networkPolicy = downloadInfo.isMobileCanDownload ? NetworkPolicy.ALL_NETWORK : NetworkPolicy.WIFI;
        builder.type = downloadInfo.downloadType;
        // The byteRange field carries the ByteRange. readRow and toTaskInfo use it the same way.
        builder.byteRange = downloadInfo.byteRange;
        builder.createTime = System.currentTimeMillis();
        return builder.build();
    }

    public final DownloadTaskInfo toTaskInfo(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return null;
        }
        DownloadTaskInfo.Builder builder = new DownloadTaskInfo.Builder();
        // The info's fileSize comes from remoteFileSize and its speed from speedBytes, not from
        // the task's own fileSize field.
        builder.taskId(downloadTask.taskId).url(downloadTask.url).fileName(downloadTask.fileName).folderPath(downloadTask.folderPath).businessId(downloadTask.businessId).priority(downloadTask.priority).extra(downloadTask.extra).speed(downloadTask.speedBytes).progress(downloadTask.progress).fileSize(downloadTask.remoteFileSize).downloadType(downloadTask.type).downloadedSize(downloadTask.downloadedSize).pauseReason(downloadTask.pauseReason).extMap(downloadTask.extras).downloadStatus(downloadTask.status).mobileCanDownload(downloadTask.networkPolicy != NetworkPolicy.WIFI).errorDetail(downloadTask.errorDetail).byteRange(downloadTask.byteRange).createTime(downloadTask.createTime);
        return builder.build();
    }
}
