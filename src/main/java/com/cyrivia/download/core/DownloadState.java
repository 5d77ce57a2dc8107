/*
 * Immutable status of a download, paired with at most one of an error detail or a pause reason.
 * Each constructor fills at most one of the two and leaves the other null.
 */
package com.cyrivia.download.core;

import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;

public final class DownloadState {
    public final DownloadStatus status;

    /**
     * Holds a PauseReason and is set only by the PauseReason constructor, so it is null whenever
     * error is set.
     */
    public final PauseReason cancelReason;

    public final DownloadErrorDetail error;

    public DownloadState(DownloadStatus status, DownloadErrorDetail error) {
        this.status = status;
        this.cancelReason = null;
        this.error = error;
    }

    public DownloadState(DownloadStatus status, PauseReason cancelReason) {
        this.status = status;
        this.cancelReason = cancelReason;
        this.error = null;
    }

    public DownloadState(DownloadStatus status) {
        this.status = status;
        this.cancelReason = null;
        this.error = null;
    }

    @Override
    public final String toString() {
        return "status=" + status + ", error=" + error
                + ", cancelReason=" + cancelReason;
    }
}
