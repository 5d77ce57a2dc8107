// Stand-in for play-services-measurement (Firebase Analytics) internal network lock class; no registry serves it.
package com.google.android.gms.internal.measurement;

public class NetworkLock {
}
