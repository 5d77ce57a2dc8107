/*
 * Lists five network kinds: none, Wi-Fi, mobile, QUEEN and unknown.
 */
package com.cyrivia.download.network;

public enum NetworkType {
    NO_NETWORK, WIFI, MOBILE, QUEEN, UNKNOWN
}
