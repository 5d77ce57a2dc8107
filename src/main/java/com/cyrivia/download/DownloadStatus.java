/*
 * Converts a stored integer back to a task state by ordinal. Example: 7 gives COMPLETE and 9
 * DELETE, while 10 or -1 give NONE.
 */
package com.cyrivia.download;

/** A task's state. Stored in the database as its ordinal, so the order must stay. */
@NotProguard
public enum DownloadStatus {
    NONE,
    CREATE,
    WAITING,
    START,
    PROGRESS,
    PAUSE,
    RESTART,
    COMPLETE,
    FAILED,
    DELETE;

    /** An unknown value reads as NONE. */
    public static DownloadStatus intToStatus(int value) {
        DownloadStatus[] all = values();
        return value >= 0 && value < all.length ? all[value] : NONE;
    }
}
