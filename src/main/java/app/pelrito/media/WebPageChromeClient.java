/*
 * Mirrors WebView load progress onto the page's progress indicator, hiding the indicator once
 * loading reaches 100 and showing it for any lower value. The first time the page object reaches
 * 100, it sets pageReady and logs a load-success analytics event; later completions skip that
 * step. Fields read from the page or from Analytics throw UninitializedPropertyAccessException if
 * they have not been assigned yet.
 */
package app.pelrito.media;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import report.Analytics;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.rennetia.app.pelrito.webcontent.WebContentPage;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class WebPageChromeClient extends WebChromeClient {

    public final WebContentPage page;

    public WebPageChromeClient(WebContentPage page) {
        this.page = page;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebContentPage webContentPage = this.page;
        // The indicator must be assigned before the first progress callback arrives, or this
        // throws.
        LinearProgressIndicator indicator = webContentPage.loadProgress;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadProgress");
            throw null;
        }
        // The value is set even when the indicator is about to be hidden, so it shows the full bar
        // state when it next appears.
        indicator.setProgress(newProgress);
        // Progress of 100 or more hides the indicator (INVISIBLE). Any lower value shows it
        // again, so a new navigation brings it back.
        if (newProgress >= 100) {
            Log.i("Zentro::RB::WebPage", "ON_ALL_PAGE_END ...");
            View progress = webContentPage.loadProgress;
            if (progress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadProgress");
                throw null;
            }
            progress.setVisibility(View.INVISIBLE);
            // Report the first completed load only once per page
            if (!webContentPage.pageReady) {
                // The flag is set before logging, so a later completion on the same page object
                // does not report again.
                webContentPage.pageReady = true;
                Log.i("Zentro::RB::ReportToolkit", "REPORT ev=[ev_web_load_ok],bundle=[null]");
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("ev_web_load_ok", null);
                return;
            }
            return;
        }
        View progress = webContentPage.loadProgress;
        if (progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadProgress");
            throw null;
        }
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.page.getClass();
    }
}
