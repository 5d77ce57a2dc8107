// Stand-in for play-services-measurement (Firebase Analytics) internal log level; no registry serves it.
package com.google.android.gms.measurement.internal;

public class LogChannel {
    public void log(String message) {
    }

    public void log(String message, Object arg) {
    }

    public void log(String message, Object arg1, Object arg2) {
    }
}
