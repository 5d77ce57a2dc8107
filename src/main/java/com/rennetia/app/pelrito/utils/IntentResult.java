/*
 * Three outcomes, OK, NO_INTENT and UNKNOWN, plus an entries list built once from values().
 */
package com.rennetia.app.pelrito.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IntentResult {
    OK,
    NO_INTENT,
    UNKNOWN;

    private static final EnumEntries<IntentResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<IntentResult> getEntries() {
        return $ENTRIES;
    }

}
