// Stand-in for play-services-measurement (Firebase Analytics) internal measurement service interface; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

public class MeasurementService {
    public void sendCurrentScreen(long id, String name, String className, String packageName) throws RemoteException {
    }

    public void sendDefaultEventParameters(android.os.Bundle bundle, AppMetadataParcel metadata) throws RemoteException {
    }

    public String getAppInstanceId(AppMetadataParcel metadata) throws RemoteException {
        return null;
    }

    public java.util.List getTriggerUris(android.os.Bundle bundle, AppMetadataParcel metadata) throws RemoteException {
        return null;
    }

    public byte[] bundleEvent(EventParcel event, String appId) throws RemoteException {
        return null;
    }
}
