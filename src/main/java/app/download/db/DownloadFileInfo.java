/*
 * Holds one download file record as an immutable value: its row id, task id, source url, file
 * paths, thumbnail url, completion time, video flag, duration and order value. The constructor
 * checks the five string arguments before any field is assigned, so a null string stops
 * construction. equals, hashCode and toString each cover all eleven fields, so two instances with
 * identical contents are interchangeable as map keys. DownloadFileInfoDaoImpl.bindEntity reads
 * these fields in column order when inserting.
 */
package app.download.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

// Row of the down_file_info table.
public final class DownloadFileInfo {

    /**
     * Boxed so an absent id can be represented; equals treats two null ids as equal and hashCode
     * counts a null id as 0.
     */
    public final Integer id;

    public final int taskId;

    public final String url;

    public final String taskFilePath;

    public final String fileName;

    public final String thumbImgUrl;

    public final String finalFilePath;

    public final long doneTime;

    public final boolean isVideo;

    public final long duration;

    public final long orderId;

    public DownloadFileInfo(
            Integer id,
            int taskID,
            String url,
            String taskFilePath, String fileName, String thumbImgUrl, String finalFilePath,
            long doneTime, boolean isVideo, long duration, long orderId
    ) {
        // Each check throws on a null argument, naming the parameter in the message, before any
        // field is written.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(taskFilePath, "taskFilePath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(thumbImgUrl, "thumbImgUrl");
        Intrinsics.checkNotNullParameter(finalFilePath, "finalFilePath");

        this.id = id;
        this.taskId = taskID;
        this.url = url;
        this.taskFilePath = taskFilePath;
        this.fileName = fileName;
        this.thumbImgUrl = thumbImgUrl;
        this.finalFilePath = finalFilePath;
        this.doneTime = doneTime;
        this.isVideo = isVideo;
        this.duration = duration;
        this.orderId = orderId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadFileInfo)) return false;
        DownloadFileInfo entity = (DownloadFileInfo) obj;
        // Intrinsics.areEqual is null-aware, so comparing a null id or string with another null
        // gives true instead of throwing.
        if (!Intrinsics.areEqual(this.id, entity.id)) return false;
        if (this.taskId != entity.taskId) return false;
        if (!Intrinsics.areEqual(this.url, entity.url)) return false;
        if (!Intrinsics.areEqual(this.taskFilePath, entity.taskFilePath)) return false;
        if (!Intrinsics.areEqual(this.fileName, entity.fileName)) return false;
        if (!Intrinsics.areEqual(this.thumbImgUrl, entity.thumbImgUrl)) return false;
        if (!Intrinsics.areEqual(this.finalFilePath, entity.finalFilePath)) return false;
        if (this.doneTime != entity.doneTime) return false;
        if (this.isVideo != entity.isVideo) return false;
        if (this.duration != entity.duration) return false;
        if (this.orderId != entity.orderId) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        Integer id = this.id;
        // Each step adds one field's hash and multiplies by 31, so field order changes the result;
        // with a null id and taskId 5, result is 0 after this line and (5 + 0) * 31 = 155 after
        // the next.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        result = (Integer.hashCode(this.taskId) + result) * 31;
        result = (result + Objects.hashCode(this.url)) * 31;
        result = (result + Objects.hashCode(this.taskFilePath)) * 31;
        result = (result + Objects.hashCode(this.fileName)) * 31;
        result = (result + Objects.hashCode(this.thumbImgUrl)) * 31;
        result = (result + Objects.hashCode(this.finalFilePath)) * 31;
        result = (Long.hashCode(this.doneTime) + result) * 31;
        result = (Boolean.hashCode(this.isVideo) + result) * 31;
        result = (Long.hashCode(this.duration) + result) * 31;
        // The last field is added without a final multiply by 31.
        return Long.hashCode(this.orderId) + result;
    }

    @Override
    public final String toString() {
        return "DownloadFileInfo(id=" + this.id + ", taskId=" + this.taskId + ", url=" + this.url + ", taskFilePath=" + this.taskFilePath + ", fileName=" + this.fileName + ", thumbImgUrl=" + this.thumbImgUrl + ", finalFilePath=" + this.finalFilePath + ", doneTime=" + this.doneTime + ", isVideo=" + this.isVideo + ", duration=" + this.duration + ", orderId=" + this.orderId + ")";
    }
}
