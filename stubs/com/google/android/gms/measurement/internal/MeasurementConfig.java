// Stand-in for play-services-measurement (Firebase Analytics) internal config; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class MeasurementConfig extends MeasurementComponent {
    public boolean isEnabled(String appId, FeatureFlag flag) {
        return false;
    }

    public Boolean getMetadataBoolean(String key) {
        return null;
    }

    public boolean G() {
        return false;
    }

    public Bundle getMetadata() {
        return null;
    }

    public String getSystemProperty(String key) {
        return "";
    }
}
