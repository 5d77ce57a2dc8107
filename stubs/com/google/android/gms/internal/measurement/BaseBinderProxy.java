// Stand-in for play-services-measurement (Firebase Analytics) internal binder proxy base; no registry serves it.
package com.google.android.gms.internal.measurement;

import android.os.Parcel;

public class BaseBinderProxy {
    public Parcel obtainRequest() {
        return Parcel.obtain();
    }

    public Parcel transact(Parcel data, int code) {
        return Parcel.obtain();
    }
}
