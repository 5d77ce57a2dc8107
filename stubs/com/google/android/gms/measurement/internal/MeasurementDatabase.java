// Stand-in for play-services-measurement (Firebase Analytics) internal database; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.database.sqlite.SQLiteDatabase;

public class MeasurementDatabase extends MeasurementComponent {
    public ProtoUtils protoUtils() {
        return null;
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }
}
