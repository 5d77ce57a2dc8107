/*
 * Click handler whose kind is fixed by the constructor used, with the clicked subject kept in
 * target and extra data in payload. One form toggles a checkbox and then passes the click on. The
 * other flips a media item's selection on its web content page, logs an analytics event, redraws
 * the image list and resyncs the select-all checkbox from the view model's items.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.rennetia.app.pelrito.webcontent.WebContentPage;
import com.rennetia.app.pelrito.webcontent.WebContentViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.pelrito.media.MediaItem;
import app.pelrito.media.MediaItemAdapter;
import report.Analytics;
import kotlin.jvm.internal.Intrinsics;

/*
 * kind 0: toggles a SimpleCheckBox and forwards the click to an optional listener.
 * kind 1: toggles a media item's selection and refreshes the web content page.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ItemClickListener(SimpleCheckBox simpleCheckBox, View.OnClickListener onClickListener) {
        this.kind = 0;
        target = simpleCheckBox;
        payload = onClickListener;
    }

    public ItemClickListener(MediaItemAdapter mediaItemAdapter, int n, MediaItem mediaItem) {
        this.kind = 1;
        target = mediaItemAdapter;
        payload = mediaItem;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                // These casts match the constructor that set kind 1, so here target is the adapter
                // and payload is the item.
                MediaItemAdapter adapter = (MediaItemAdapter) target;
                MediaItem item = (MediaItem) payload;
                WebContentPage webPage;
                Intrinsics.checkNotNullParameter(item, "$item");
                // With no page attached to the adapter, the click does nothing, not even logging.
                if ((webPage = adapter.webPage) != null) {
                    Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_web_img_item_clk],bundle=[null]");
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    // Each uninitialized-property check throws and stops the later steps; logging
                    // comes first, so an event can be recorded even when a later check fails.
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.logEvent("ev_web_img_item_clk", null);
                    // XOR with true flips the flag, turning selected into unselected and back.
                    item.selected ^= true;
                    MediaItemAdapter imageListAdapter = webPage.imageListAdapter;
                    if (imageListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageListAdapter");
                        throw null;
                    }
                    imageListAdapter.notifyDataSetChanged();
                    SimpleCheckBox selectAllCheckBox = webPage.selectAllCheckBox;
                    if (selectAllCheckBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectAllCheckBox");
                        throw null;
                    }
                    WebContentViewModel viewModel = webPage.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // the select-all box is checked only when no item is left unselected
                    Object firstUnselected = null;
                    // Example: selections [true, false, true] stop the scan at index 1 and leave
                    // the box unchecked; an empty or fully selected list leaves firstUnselected
                    // null and checks it.
                    ArrayList items = viewModel.getMediaItems();
                    int size = items.size();
                    int i = 0;
                    while (i < size) {
                        Object next = items.get(i);
                        i++;
                        if (!((MediaItem) next).selected) {
                            firstUnselected = next;
                            break;
                        }
                    }
                    selectAllCheckBox.setSelected(firstUnselected == null);
                    webPage.updateSelectAllState();
                }
                break;
            }
            default: {
                SimpleCheckBox simpleCheckBox = (SimpleCheckBox) target;
                View.OnClickListener onClickListener = (View.OnClickListener) payload;
                Intrinsics.checkNotNullParameter(simpleCheckBox, "this$0");
                // The box is toggled before the optional listener runs, and a null listener means
                // the click only toggles.
                simpleCheckBox.toggleSelection();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                }
                break;
            }
        }
    }
}
