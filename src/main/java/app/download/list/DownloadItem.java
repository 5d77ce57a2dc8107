/*
 * Value class for one grid cell whose equality and hash cover all four fields, so lists can find
 * and compare cells by content.
 */
package app.download.list;

import com.cyrivia.download.DownloadTaskInfo;

import java.util.Objects;

import app.download.db.DownloadFileInfo;

/**
 * One cell of the downloads grid: an unfinished downloader task (downloading, taskInfo) or a
 * finished file (fileInfo). sortKey orders the grid, newest first.
 */
public final class DownloadItem {
    public final boolean downloading;
    public final long sortKey;
    /**
     * taskInfo is the only field that can be reassigned; changing it changes equals and hashCode,
     * so copies that were equal before stop matching.
     */
    public DownloadTaskInfo taskInfo;
    public final DownloadFileInfo fileInfo;

    public DownloadItem(boolean downloading, long sortKey, DownloadTaskInfo taskInfo, DownloadFileInfo fileInfo) {
        this.downloading = downloading;
        this.sortKey = sortKey;
        this.taskInfo = taskInfo;
        this.fileInfo = fileInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadItem)) return false;
        DownloadItem item = (DownloadItem) other;
        // Objects.equals lets a missing taskInfo or fileInfo match another missing one. Example:
        // two finished items with the same sortKey, equal fileInfo and null taskInfo are equal.
        return downloading == item.downloading && sortKey == item.sortKey
                && Objects.equals(taskInfo, item.taskInfo) && Objects.equals(fileInfo, item.fileInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(downloading, sortKey, taskInfo, fileInfo);
    }

    @Override
    public String toString() {
        return "DownloadItem(downloading=" + downloading + ", sortKey=" + sortKey + ", taskInfo=" + taskInfo + ", fileInfo=" + fileInfo + ")";
    }
}
