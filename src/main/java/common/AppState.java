/*
 * Static holder for state that lives as long as the process; the private constructor blocks
 * instances.
 */
package common;

import app.download.list.CueTimeline;

/**
 * App-wide state: permissionRequests.cues holds the pending storage-permission requests until
 * MainActivity.onRequestPermissionsResult answers them.
 */
public final class AppState {
    public static final CueTimeline permissionRequests = new CueTimeline(2);

    private AppState() {
    }
}
