/*
 * Bundles the application Context, a Handler and Resources into one holder that the fragment
 * factory passes to each page it constructs; only appContext is checked for null.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class CoreContext {

    public final Context appContext;
    public final Resources resources;
    public final Handler handler;

    public CoreContext(Context appContext, Handler handler, Resources resources) {
        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        this.handler = handler;
        this.resources = resources;
        new LinkedHashMap<>();
    }
}
