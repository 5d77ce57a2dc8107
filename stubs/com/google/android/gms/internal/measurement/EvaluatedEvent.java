// Stand-in for play-services-measurement (Firebase Analytics) internal evaluated event; no registry serves it.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public class EvaluatedEvent {
    public String name;

    public EvaluatedEvent(String name, long time, HashMap params) {
        this.name = name;
    }
}
