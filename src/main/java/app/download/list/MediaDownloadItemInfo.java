/*
 * Immutable holder that pairs a download URL and status with optional task and file info, with
 * value equality over all four fields.
 */
package app.download.list;

import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;

import app.download.db.DownloadFileInfo;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDownloadItemInfo {
    public final String url;
    public final DownloadStatus downloadStatus;
    public final DownloadTaskInfo downloadTaskInfo;
    public final DownloadFileInfo downloadFileInfo;

    /**
     * The URL and status must be non-null, while either info may be null.
     */
    public MediaDownloadItemInfo(String url, DownloadStatus downloadStatus, DownloadTaskInfo downloadTaskInfo, DownloadFileInfo downloadFileInfo) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(downloadStatus, "downloadStatus");
        this.url = url;
        this.downloadStatus = downloadStatus;
        this.downloadTaskInfo = downloadTaskInfo;
        this.downloadFileInfo = downloadFileInfo;
    }

    /**
     * Status is compared by reference and the other fields with null-safe equals. Two instances
     * whose infos are both null are equal when their URL and status match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaDownloadItemInfo)) return false;
        MediaDownloadItemInfo downloadItemInfo = (MediaDownloadItemInfo)other;
        if (!Intrinsics.areEqual(this.url, downloadItemInfo.url)) return false;
        if (this.downloadStatus != downloadItemInfo.downloadStatus) return false;
        if (!Intrinsics.areEqual(this.downloadTaskInfo, downloadItemInfo.downloadTaskInfo)) return false;
        if (!Intrinsics.areEqual(this.downloadFileInfo, downloadItemInfo.downloadFileInfo)) return false;
        return true;
    }

    /**
     * Computed as ((url*31 + status)*31 + task)*31 + file, where a null info counts as 0, so equal
     * objects give equal hashes. Int overflow simply wraps.
     */
    public int hashCode() {
        int hash;
        hash = this.url.hashCode() * 31;
        hash = (hash + this.downloadStatus.hashCode()) * 31 + (this.downloadTaskInfo == null ? 0 : this.downloadTaskInfo.hashCode());
        return hash * 31 + (this.downloadFileInfo == null ? 0 : this.downloadFileInfo.hashCode());
    }

    public String toString() {
        return "MediaDownloadItemInfo(url=" + this.url + ", downloadStatus=" + this.downloadStatus + ", downloadTaskInfo=" + this.downloadTaskInfo + ", downloadFileInfo=" + this.downloadFileInfo + ")";
    }
}
