/*
 * Turns a stored int back into a network rule; anything outside 0 to 2, such as -1 or 3, reads as
 * WIFI.
 */
package com.cyrivia.download.core;

/** On which networks a task may run. Stored in the database as its ordinal. */
public enum NetworkPolicy {
    ALL_NETWORK,
    WIFI,
    ONLY_WIFI;

    /** An unknown value reads as WIFI. */
    public static NetworkPolicy intToNetworkPolicy(int value) {
        NetworkPolicy[] all = values();
        return value >= 0 && value < all.length ? all[value] : WIFI;
    }
}
