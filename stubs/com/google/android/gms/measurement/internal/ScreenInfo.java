// Stand-in for play-services-measurement (Firebase Analytics) internal screen info; no registry serves it.
package com.google.android.gms.measurement.internal;

public class ScreenInfo {
    public String screenName, screenClass;
    public long screenId;
}
