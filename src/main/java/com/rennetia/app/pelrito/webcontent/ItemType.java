package com.rennetia.app.pelrito.webcontent;

import s6.a_2;

/**
 * Batch download counts every item that is not TYPE_IMG as a video.
 */
public enum ItemType {
    TYPE_IMG,
    TYPE_VIDEO;
    private static final y9.a_2 $ENTRIES = a_2.h(values());

    public static y9.a_2 getEntries() {
        return $ENTRIES;
    }

}
