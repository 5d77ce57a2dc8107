/*
 * Static slots for app-wide references; both stay null until something assigns them.
 */
package com.rennetia.app.pelrito;

import android.content.Context;
import android.view.View;

/**
 * App globals: the application context and the status-bar placeholder view of the main activity.
 */
public class AppGlobals {
    public static Context appContext;
    public static View statusBarPlaceHolder;
}
