// Stand-in for play-services-measurement (Firebase Analytics) internal config; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class e_2 extends t1_2 {
    public boolean B(String appId, x_2 flag) {
        return false;
    }

    public Boolean C(String key) {
        return null;
    }

    public boolean G() {
        return false;
    }

    public Bundle H() {
        return null;
    }

    public String v(String key) {
        return "";
    }
}
