// Stands for play-services-basement IGmsServiceBroker (internal binder interface).
package compat;

import android.os.RemoteException;

public interface ServiceBroker {
    void getService(ServiceCallbacks callbacks, ServiceRequest request) throws RemoteException;
}
