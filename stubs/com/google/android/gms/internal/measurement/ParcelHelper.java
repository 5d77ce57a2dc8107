// Stand-in for play-services-measurement (Firebase Analytics) internal parcel helper; no registry serves it.
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return null;
    }
}
