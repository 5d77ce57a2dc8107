// Stand-in for play-services-measurement (Firebase Analytics) internal bundle receiver (IBundleReceiver); no registry serves it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public class BundleReceiver {
    public void send(Bundle bundle) throws RemoteException {
    }
}
