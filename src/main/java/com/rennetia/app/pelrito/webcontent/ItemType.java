/*
 * Two kinds of media item, image and video, plus an entries list built once from values().
 */
package com.rennetia.app.pelrito.webcontent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemType {
    TYPE_IMG,
    TYPE_VIDEO;
    private static final EnumEntries<ItemType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemType> getEntries() {
        return $ENTRIES;
    }

}
