// Stand-in for play-services-measurement (Firebase Analytics) internal job service helper (holds the service); no registry serves it.
package com.google.android.gms.measurement.internal;

public class JobServiceHelper {
    public Object service;
}
