package com.rennetia.app.pelrito.utils;

import s6.a_2;

public enum IntentResult {
    OK,
    NO_INTENT,
    UNKNOWN;

    /**
     * The entry list is built once from values(), in declaration order.
     */
    private static final y9.a_2 $ENTRIES = a_2.h(values());

    public static y9.a_2 getEntries() {
        return $ENTRIES;
    }

}
