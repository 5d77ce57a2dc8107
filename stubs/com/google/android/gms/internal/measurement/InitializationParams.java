// Stand-in for play-services-measurement (Firebase Analytics) internal initialization parameters; no registry serves it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class InitializationParams {
    public String origin;
    public Bundle bundle;
}
