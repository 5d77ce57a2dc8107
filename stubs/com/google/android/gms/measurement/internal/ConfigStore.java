// Stand-in for play-services-measurement (Firebase Analytics) internal config store; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map configs = new HashMap();
    public final Cache evaluatorCache = new Cache();

    /** The evaluator cache. */
    public static class Cache {
        public Object get(String appId) {
            return null;
        }
    }
}
