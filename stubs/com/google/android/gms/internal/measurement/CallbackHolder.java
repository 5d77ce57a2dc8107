// Stand-in for play-services-measurement (Firebase Analytics) internal merged callback holder (trigger request / event interceptor); no registry serves it.
package com.google.android.gms.internal.measurement;

public class CallbackHolder {
    public Object trigger;
    public Object owner;
}
