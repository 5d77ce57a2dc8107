/*
 * One click handler serves three page controls, chosen by the action number passed to the
 * constructor. Action 0 navigates back. Action 1 toggles select-all and copies the new state to
 * every media item. Any other value starts a batch download. The batch path always logs an
 * analytics event first. On API levels above 28 it downloads at once. On 28 and below it either
 * runs the granted action directly or shows a dialog whose buttons feed a permission click
 * listener.
 */
package app.pelrito.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import report.Analytics;
import common.AppState;
import holder.PermissionHolder;
import ui.permission.ClickListenerDelegate;
import ui.permission.PermissionClickListener;
import ui.permission.PermissionRequest;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.rennetia.app.pelrito.webcontent.WebContentPage;
import com.rennetia.app.pelrito.webcontent.WebContentViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class WebPageClickListener implements View.OnClickListener {
    /**
     * Read only in onClick: 0, 1 or anything else.
     */
    public final int action;
    public final WebContentPage page;

    public WebPageClickListener(WebContentPage webContentPage, int i) {
        this.action = i;
        this.page = webContentPage;
    }

    @Override
    public final void onClick(View view) {
        WebContentPage webContentPage = this.page;
        int i = this.action;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(webContentPage, "this$0");
                webContentPage.navigator.back();
                return;
            case 1:
                SimpleCheckBox simpleCheckBox = webContentPage.selectAllCheckBox;
                if (simpleCheckBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectAllCheckBox");
                    throw null;
                }
                // The box is toggled first, so every read of isSelected below sees the new state.
                simpleCheckBox.toggleSelection();
                WebContentViewModel webContentViewModel = webContentPage.viewModel;
                if (webContentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Every item follows the state of the select-all box
                Iterator it = webContentViewModel.getMediaItems().iterator();
                while (it.hasNext()) {
                    MediaItem mediaItem = (MediaItem) it.next();
                    // The box is read again for each item, but its value is the same on every
                    // pass, so all items end with one common selected value.
                    SimpleCheckBox checkBox = webContentPage.selectAllCheckBox;
                    if (checkBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectAllCheckBox");
                        throw null;
                    }
                    mediaItem.selected = checkBox.isSelected();
                }
                // Runs only after every item has been updated.
                webContentPage.updateSelectAllState();
                // If the adapter is missing this throws, but only after the items and the box have
                // already changed.
                MediaItemAdapter adapter = webContentPage.imageListAdapter;
                if (adapter != null) {
                    // A full refresh is needed because every visible cell's checkbox may have
                    // changed.
                    adapter.notifyDataSetChanged();
                    SimpleCheckBox simpleCheckBox2 = webContentPage.selectAllCheckBox;
                    if (simpleCheckBox2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectAllCheckBox");
                        throw null;
                    }
                    // The event follows the new state: selected logs the select-all event, and
                    // cleared logs the cancel-all event.
                    if (simpleCheckBox2.isSelected()) {
                        Log.i("Zentro::RB::ReportToolkit", "REPORT ev=[ep_web_page_sel_all_clk],bundle=[null]");
                        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("ep_web_page_sel_all_clk", null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }
                    }
                    Log.i("Zentro::RB::ReportToolkit", "REPORT ev=[ep_web_page_cancel_all_clk],bundle=[null]");
                    FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics2 != null) {
                        firebaseAnalytics2.logEvent("ep_web_page_cancel_all_clk", null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageListAdapter");
                throw null;
            default:
                Log.i("Zentro::RB::ReportToolkit", "REPORT ev=[ev_web_page_batch_down_clk],bundle=[null]");
                // Analytics must be ready. Otherwise this throws before any download or permission
                // check takes place.
                FirebaseAnalytics firebaseAnalytics3 = Analytics.firebaseAnalytics;
                if (firebaseAnalytics3 != null) {
                    firebaseAnalytics3.logEvent("ev_web_page_batch_down_clk", null);
                    Log.i("Zentro::RB::WebPage", "START_BATCH_DOWN ...");
                    // Storage permission is only needed up to Android 9
                    if (Build.VERSION.SDK_INT > 28) {
                        webContentPage.startBatchDownload();
                        return;
                    }
                    // This point is reached only on API 28 and below.
                    Log.i("Zentro::RB::WebPage", "CHECK_PERM");
                    FragmentActivity activity = webContentPage.requireActivity();
                    PermissionRequest permissionRequest = new PermissionRequest(activity, AppState.permissionRequests);
                    GrantedAction grantedAction = new GrantedAction(webContentPage);
                    // 0 equals PackageManager.PERMISSION_GRANTED, so an already granted permission
                    // skips the dialog and runs the granted action directly.
                    if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        grantedAction.onGranted();
                        return;
                    }
                    // The granted action is wrapped so the dialog's listener can run it later,
                    // once the request is answered.
                    PermissionHolder grantedCallback = new PermissionHolder(grantedAction);
                    PermissionClickListener permissionClickListener = new PermissionClickListener(grantedCallback, permissionRequest);
                    AlertDialog.Builder positiveButton = new AlertDialog.Builder(activity).setMessage(R.string.external_storage_permission_tips).setPositiveButton(R.string.btn_ok, new ClickListenerDelegate(permissionClickListener, 0));
                    // The dialog cannot be dismissed by back press or an outside tap, so the user
                    // must press OK or Cancel. These map to delegate indices 0 and 1.
                    positiveButton.setCancelable(false);
                    Dialog create = positiveButton.setNegativeButton(R.string.btn_cancel, new ClickListenerDelegate(permissionClickListener, 1)).create();
                    Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                    create.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
        }
    }
}
