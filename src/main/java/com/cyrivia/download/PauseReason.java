/*
 * Reads a stored integer as a pause reason by ordinal. Example: 1 gives NO_NETWORK and 5 RESTART,
 * while 6 or -1 give NONE.
 */
package com.cyrivia.download;

/** Why a task stopped. Stored in the database as its ordinal, so the order must stay. */
@NotProguard
public enum PauseReason {
    NONE,
    NO_NETWORK,
    AUTO_PAUSE,
    MANUAL,
    REMOVE,
    RESTART;

    /** An unknown value reads as NONE. */
    public static PauseReason intToPauseReason(int value) {
        PauseReason[] all = values();
        return value >= 0 && value < all.length ? all[value] : NONE;
    }
}
