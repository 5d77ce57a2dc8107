// Stand-in for play-services-measurement (Firebase Analytics) internal init parameters; no registry serves it.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.InitializationParams;

public class ScionInitParams {
    public long f;
    public InitializationParams initializationParams;
}
