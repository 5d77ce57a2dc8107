package com.facebook.imagepipeline.nativecode;

import android.content.Context;
import android.view.View;

/**
 * App globals: the application context and the status-bar placeholder view of the main activity.
 */
public class c_2 {
    public static Context b;
    public static View c;

    /** Failure hand-off of the emoji font load (library branch of MultiTaskRunnable). */
    public void s(Throwable throwable) {
    }
}
