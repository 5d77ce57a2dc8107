/*
 * Static front for Firebase event logging. Every event is written to logcat and then sent to the
 * analytics instance that must be set first.
 */
package report;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

/** The app's analytics holder: RBApplication sets the instance, every screen reports through it. */
public final class Analytics {
    public static FirebaseAnalytics firebaseAnalytics;

    private Analytics() {
    }

    public static void reportEvent(String event) {
        reportEvent(event, null);
    }

    public static void reportEvent(String event, Bundle bundle) {
        // Logged before the instance check, so an event still shows in logcat when sending fails.
        Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[" + event + "],bundle=[" + bundle + "]");
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            // Throws an UninitializedPropertyAccessException if an event is reported before
            // firebaseAnalytics is set; the throw below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        analytics.logEvent(event, bundle);
    }
}
