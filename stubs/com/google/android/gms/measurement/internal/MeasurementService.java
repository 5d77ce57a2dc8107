// Stand-in for play-services-measurement (Firebase Analytics) internal measurement service interface; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

public class MeasurementService {
    public void o(long id, String name, String className, String packageName) throws RemoteException {
    }

    public void a_4(android.os.Bundle bundle, AppMetadataParcel metadata) throws RemoteException {
    }

    public String m(AppMetadataParcel metadata) throws RemoteException {
        return null;
    }

    public java.util.List a(android.os.Bundle bundle, AppMetadataParcel metadata) throws RemoteException {
        return null;
    }

    public byte[] p(EventParcel event, String appId) throws RemoteException {
        return null;
    }
}
