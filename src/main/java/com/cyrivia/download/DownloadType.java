/*
 * Reads a stored integer as a download kind; since only one constant exists, every value, in range
 * or not, gives NORMAL.
 */
package com.cyrivia.download;

/** The kind of a download. Stored in the database as its ordinal. */
@NotProguard
public enum DownloadType {
    NORMAL;

    /** An unknown value reads as NORMAL. */
    public static DownloadType intToDownloadType(int value) {
        DownloadType[] all = values();
        return value >= 0 && value < all.length ? all[value] : NORMAL;
    }
}
