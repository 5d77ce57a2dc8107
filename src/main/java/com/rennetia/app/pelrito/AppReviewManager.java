/*
 * Runs Google Play's two-step in-app review: it requests a ReviewInfo, then launches the flow with
 * it. The outcome of each step is logged.
 */
package com.rennetia.app.pelrito;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks Google Play for the in-app review flow; a failure is only logged.
 */
public final class AppReviewManager {
    private AppReviewManager() {
    }

    public static void requestAppReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // The launch needs the ReviewInfo, so it runs only in the success branch of the request.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // The launch's completion is logged whatever happened in the flow.
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(done -> Log.i("Dm4Code::RB::AppReviewManager", "requestAppReview done"));
            } else {
                Log.e("Dm4Code::RB::AppReviewManager", "requestAppReview err", task.getException());
            }
        });
    }
}
