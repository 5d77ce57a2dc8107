// Stand-in for play-services-measurement (Firebase Analytics) internal proto utils; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.EventParamProtoBuilder;
import java.util.HashMap;

public class r3_2 {
    public static HashMap L(Bundle bundle, boolean flag) {
        return new HashMap();
    }

    public static v_2 G(Object event) {
        return null;
    }

    public void R(EventParamProtoBuilder builder, Object value) {
    }
}
