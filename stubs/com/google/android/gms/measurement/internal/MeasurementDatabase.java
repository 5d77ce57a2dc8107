// Stand-in for play-services-measurement (Firebase Analytics) internal database; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.database.sqlite.SQLiteDatabase;

public class MeasurementDatabase extends MeasurementComponent {
    public ProtoUtils u() {
        return null;
    }

    public SQLiteDatabase A() {
        return null;
    }
}
