/*
 * Hosts the fragment container. On creation it sizes a status-bar spacer on API 35 and later,
 * opens HomePage through a FragmentNavigator and logs an app_login analytics event. It needs
 * AppGlobals.appContext, MediaUtils.coreContext and Analytics.firebaseAnalytics to be set
 * beforehand, and throws if any of them is missing. Permission results are matched by request code
 * against the requests queued in AppState.permissionRequests, and only a single
 * WRITE_EXTERNAL_STORAGE result reaches a request's PermissionHolder.
 */
package com.rennetia.app.pelrito;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import com.rennetia.app.pelrito.home.HomePage;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.CoreContext;
import app.core.FragmentNavigator;

import app.download.list.CueTimeline;

import java.util.ArrayList;

import app.media.util.MediaUtils;

import ui.permission.PermissionRequest;

import report.Analytics;

import common.AppState;

import holder.PermissionHolder;

public final class MainActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        int addToBackStack;
        // Passing null instead of bundle means the superclass restores no saved state, so
        // fragments from an earlier instance are not brought back and the HomePage transaction
        // below sets the page.
        super.onCreate(null);
        Log.i("Dm4Code::RB::MainActivity", "onCreate ...");
        setContentView(R.layout.activity_main);


        // From API 35 the spacer view is given the system status-bar height.
        if (Build.VERSION.SDK_INT >= 35) {
            View placeHolder = findViewById(R.id.status_bar_place_holder);
            Intrinsics.checkNotNull(placeHolder);
            AppGlobals.statusBarPlaceHolder = placeHolder;
            // appContext must be set before this activity is created; the Kotlin helper always
            // throws, so throw null is never reached.
            Context context = AppGlobals.appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the dimen is missing, which gives a zero-height spacer;
            // the width of -1 is MATCH_PARENT.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0);
            placeHolder.setLayoutParams(layoutParams);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        CoreContext coreContext = MediaUtils.coreContext;
        // MediaUtils.coreContext must be initialized before this point.
        if (coreContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coreContext");
            throw null;
        }
        FragmentNavigator pageLauncher = new FragmentNavigator(fragmentManager, this, coreContext);
        // The mask 126 is binary 1111110. Bit 4 is set, so addToBackStack is 0, and bit 8 is set,
        // so tag is null; HomePage therefore replaces the container without a back-stack entry.
        addToBackStack = (126 & 4) != 0 ? 0 : 1;
        String tag = (126 & 8) != 0 ? null : "tag:web_page";
        FragmentManager transactionManager = pageLauncher.fragmentManager;
        FragmentTransaction transaction = transactionManager.beginTransaction();
        transaction.replace(R.id.fragment_container, HomePage.class, null);
        if (addToBackStack != 0) {
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(tag);
        }
        // Zero resource ids mean no enter, exit, pop-enter or pop-exit animation.
        transaction.setCustomAnimations(0, 0, 0, 0);
        transaction.commit();

        Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[app_login],bundle=[null]");
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // Analytics must be initialized before onCreate, or the login event throws instead of
        // being sent.
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        // The event carries no parameters and is sent on each onCreate, including recreation after
        // a configuration change.
        firebaseAnalytics.logEvent("app_login", null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requests are copied under the cues lock, so the loop runs without holding it and
        // handlers may change the list meanwhile.
        CueTimeline requests = AppState.permissionRequests;
        requests.getClass();
        ArrayList arrayList = new ArrayList();
        synchronized (requests.cues) {
            arrayList.addAll(requests.cues);
        }

        for (Object item : arrayList) {
            PermissionRequest permissionRequest = (PermissionRequest) item;
            permissionRequest.getClass();
            CueTimeline resultHandlers = permissionRequest.resultHandlers;
            resultHandlers.getClass();

            synchronized (resultHandlers.cues) {
                // Only a request whose code matches is removed; the others wait for their own
                // result.
                if (permissionRequest.requestCode == requestCode) {
                    // The request is removed from its own resultHandlers timeline, not from
                    // AppState.permissionRequests.
                    resultHandlers.cues.remove(permissionRequest);
                }
            }
            if (permissionRequest.requestCode == requestCode) {
                int length = permissions.length;
                boolean granted = false;
                // Only a single-permission WRITE_EXTERNAL_STORAGE result is acted on.
                if (length == 1 && Intrinsics.areEqual(permissions[0], "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // The permission counts as granted only if exactly one result came back and it
                    // equals PERMISSION_GRANTED; an empty grantResults array counts as denied.
                    if (grantResults.length == 1) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            granted = true;
                        }
                    }
                    PermissionHolder webPageHolder = permissionRequest.result;
                    if (granted) {
                        if (webPageHolder != null) {
                            // grantedAction runs only on a grant; on a denial it is only
                            // null-checked and the denial is logged.
                            webPageHolder.grantedAction.onGranted();
                        }
                    } else if (webPageHolder != null) {
                        webPageHolder.grantedAction.getClass();
                        Log.i("Dm4Code::RB::WebPage", "PERM_DENY...");
                    }
                    // With the holder cleared, a later result with the same code finds no holder
                    // and does nothing; results for other permissions leave the holder in place.
                    permissionRequest.result = null;
                }
            }
        }
    }
}
