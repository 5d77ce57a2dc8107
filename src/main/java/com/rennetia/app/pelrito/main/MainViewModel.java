/*
 * Main-screen view model that keeps app settings and checks pasted links. attach stores the
 * CoreContext and wraps the private "settings" SharedPreferences in a DownloadDispatcher.
 * dismissGuide shows a GuideDialog and records that the guide need not show again. parseUrl pulls
 * the first http or https link out of free text and returns it with a validity flag and, on
 * failure, a localized error message.
 */
package com.rennetia.app.pelrito.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.rennetia.app.pelrito.R;
import com.rennetia.framework.core.BaseViewModel;

import app.core.CoreContext;
import app.core.FragmentNavigator;

import kotlin.jvm.internal.Intrinsics;

import guide.GuideDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mainstate.PendingAction;
import mainstate.UrlVerifyResult;

import app.download.DownloadDispatcher;

public final class MainViewModel extends BaseViewModel {
    public DownloadDispatcher settings;
    /**
     * Set to PendingAction(1) by WebContentPage.startBatchDownload right before it leaves the
     * page.
     */
    public PendingAction reviewState;
    public CoreContext coreContext;

    public final Pattern urlPattern = Pattern.compile("((http|https):\\/\\/([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:\\/~+#-]*[\\w@?^=%&\\/~+#-]))");

    @Override
    public final void attach(CoreContext coreContext, FragmentNavigator pageManager) {
        Intrinsics.checkNotNullParameter(coreContext, "coreContext");
        Intrinsics.checkNotNullParameter(pageManager, "pageManager");
        this.coreContext = coreContext;
        Context context = coreContext.appContext;
        DownloadDispatcher dispatcher = new DownloadDispatcher();
        // dismissGuide, and parseUrl on invalid input, throw unless attach has run first.
        dispatcher.delegate = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings = dispatcher;
    }

    public final void dismissGuide(FragmentActivity activity) {
        GuideDialog guideDialog = new GuideDialog(activity);
        guideDialog.show();
        DownloadDispatcher downloadDispatcher = this.settings;
        if (downloadDispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            throw null;
        }
        ((SharedPreferences) downloadDispatcher.delegate).edit().putBoolean("@key_need_show_guide", false).apply();
    }

    public final UrlVerifyResult parseUrl(String url) {
        String errorMessage = null;
        String matchedUrl = url;
        boolean isValid = false;
        int errMsgRes;
        if (url == null || url.length() == 0) {
            errMsgRes = R.string.url_err_empty;
        } else {
            Matcher matcher = this.urlPattern.matcher(url);
            // find searches anywhere in the text, so surrounding words are dropped and only the
            // first link is kept.
            if (matcher.find()) {
                matchedUrl = matcher.group(0);
                isValid = true;
                errMsgRes = -1;
            } else {
                errMsgRes = R.string.url_err_not_legal;
            }
        }
        if (errMsgRes != -1) {
            CoreContext context = this.coreContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("coreContext");
                throw null;
            }
            errorMessage = context.resources.getString(errMsgRes);
        }
        // On failure the input comes back unchanged as the url, null or empty included.
        return new UrlVerifyResult(matchedUrl, errorMessage, isValid);
    }
}
