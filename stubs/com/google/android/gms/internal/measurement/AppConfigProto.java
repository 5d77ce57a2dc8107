// Stand-in for play-services-measurement (Firebase Analytics) internal app config proto; no registry serves it.
package com.google.android.gms.internal.measurement;

public class AppConfigProto {
    public int o() {
        return 0;
    }
}
