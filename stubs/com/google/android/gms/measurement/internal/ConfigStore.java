// Stand-in for play-services-measurement (Firebase Analytics) internal config store; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map h = new HashMap();
    public final Cache j = new Cache();

    /** The evaluator cache. */
    public static class Cache {
        public Object g(String appId) {
            return null;
        }
    }
}
