// Stand-in for play-services-measurement (Firebase Analytics) internal database; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.database.sqlite.SQLiteDatabase;

public class k_2 extends t1_2 {
    public r3_2 u() {
        return null;
    }

    public SQLiteDatabase A() {
        return null;
    }
}
