// Stand-in for play-services-measurement (Firebase Analytics) internal session uploader; no registry serves it.
package com.google.android.gms.measurement.internal;

public class SessionUploader {
    public ScheduledTask e;
}
