// Stand-in for play-services-measurement (Firebase Analytics) internal log level; no registry serves it.
package com.google.android.gms.measurement.internal;

public class LogChannel {
    public void b(String message) {
    }

    public void c(String message, Object arg) {
    }

    public void d(String message, Object arg1, Object arg2) {
    }
}
