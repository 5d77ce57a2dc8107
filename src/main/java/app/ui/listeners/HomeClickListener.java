/*
 * Click listener for the home page whose kind picks the action. Kind 0 logs an analytics event and
 * shows the main popup menu. Kind 1 has the download view model flush pending updates. Any other
 * kind logs an event and then clears or fills the download selection, depending on the page's
 * allSelected flag. Before use, the analytics holder and the view model are each checked for null,
 * and a null throws UninitializedPropertyAccessException.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.app.pelrito.home.HomePage;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import report.Analytics;

public final class HomeClickListener implements View.OnClickListener {
    public final HomePage page;
    public final int kind;

    public HomeClickListener(HomePage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0: {
                Intrinsics.checkNotNull(v);
                Log.i("Acme::RB::HomePage", "CLICK SHOW_MENU ...");

                final HomePage that = this.page;
                Context context = that.requireContext();

                // Anchors the popup to the clicked view, which the null check above requires.
                PopupMenu menu = new PopupMenu(context, v);
                menu.getMenuInflater().inflate(R.menu.main_menu, menu.getMenu());

                Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ep_menu],bundle=[null]");
                // A static holder that stays null until set elsewhere; a null here throws before
                // any event is logged.
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("ep_menu", null);

                // The popup is anchored to the clicked view.
                menu.show();
                // The dismiss listener is set after show() and keeps a reference to the page.
                menu.setOnDismissListener(new HomePageHolder(that));
                break;
            }
            case 1:{
                final HomePage that = this.page;
                Intrinsics.checkNotNullParameter(that, "this$0");
                DownloadViewModel downloadViewModel = that.downloadViewModel;
                if (downloadViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("downloadViewModel");
                    throw null;
                }
                downloadViewModel.flushPendingUpdates();
                break;
            }
            default:{
                final HomePage that = this.page;
                // This listener only reads allSelected; it never changes the flag itself.
                if (that.allSelected) {
                    Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_unselect_all_edm],bundle=[null]");
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.logEvent("ev_unselect_all_edm", null);
                    DownloadViewModel downloadViewModel = that.downloadViewModel;
                    if (downloadViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("downloadViewModel");
                        throw null;
                    }

                    //unselectAll
                    ArrayList selectedItems = downloadViewModel.selectedItems;
                    // The same list object that was cleared is handed to notifyTaskListChanged,
                    // now empty.
                    selectedItems.clear();
                    downloadViewModel.notifyTaskListChanged(selectedItems);
                } else {
                    Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_select_all_edm],bundle=[null]");
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.logEvent("ev_select_all_edm", null);
                    DownloadViewModel downloadViewModel = that.downloadViewModel;
                    if (downloadViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("downloadViewModel");
                        throw null;
                    }

                    //selectAll
                    ArrayList selectedItems = downloadViewModel.selectedItems;
                    // Clearing before addAll keeps items that were already selected from appearing
                    // twice; the selection becomes exactly taskList in its order.
                    selectedItems.clear();
                    selectedItems.addAll(downloadViewModel.taskList);
                    downloadViewModel.notifyTaskListChanged(selectedItems);
                }
            }
        }
    }
}
