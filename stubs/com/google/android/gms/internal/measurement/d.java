// Stand-in for play-services-measurement (Firebase Analytics) internal evaluated event; no registry serves it.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public class d {
    public String a;

    public d(String name, long time, HashMap params) {
        this.a = name;
    }
}
