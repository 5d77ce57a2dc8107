/*
 * Maps a stored integer back to a range-support result. Example: 1 gives SUPPORT_RESUME, while 3
 * or -1 give NONE.
 */
package com.cyrivia.download;

/** Whether the server answered ranges. Stored in the database as its ordinal. */
@NotProguard
public enum DetectResult {
    NONE,
    SUPPORT_RESUME,
    NON_SUPPORT_RESUME;

    /** An unknown value reads as NONE. */
    public static DetectResult intToDetectResult(int value) {
        DetectResult[] all = values();
        return value >= 0 && value < all.length ? all[value] : NONE;
    }
}
