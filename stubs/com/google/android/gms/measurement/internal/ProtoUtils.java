// Stand-in for play-services-measurement (Firebase Analytics) internal proto utils; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.EventParamProtoBuilder;
import java.util.HashMap;

public class ProtoUtils {
    public static HashMap L(Bundle bundle, boolean flag) {
        return new HashMap();
    }

    public static EventParcel G(Object event) {
        return null;
    }

    public void setParamValue(EventParamProtoBuilder builder, Object value) {
    }
}
