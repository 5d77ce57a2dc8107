// Stand-in for play-services-measurement (Firebase Analytics) internal app identity; no registry serves it.
package com.google.android.gms.measurement.internal;

import java.util.List;

public class AppIdentity extends MeasurementComponent {
    public String c, d, f, l, m, p;
    public int e, k;
    public long g, h, o;
    public List<String> i;

    public AppIdentity(Scion app) {
        super(app);
    }

    public String A() {
        return null;
    }

    public String B() {
        return null;
    }

    public void C() {
    }
}
