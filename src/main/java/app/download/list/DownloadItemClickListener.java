/*
 * Click handler bound to one download item and its position. When the adapter has a page that is
 * not in selection mode, a click logs the ev_down_page_item_clk event to Logcat and to Firebase
 * Analytics. It then replaces the fragment container with GalleryPage and passes the position
 * under @key_click_pos.
 */
package app.download.list;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.core.FragmentNavigator;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.gallery.GalleryPage;
import com.google.firebase.analytics.FirebaseAnalytics;

import report.Analytics;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final DownloadItem item;
    public final int position;

    public DownloadItemClickListener(DownloadAdapter downloadAdapter, DownloadItem downloadItem, int position) {
        this.adapter = downloadAdapter;
        this.item = downloadItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DownloadPage downloadPage = this.adapter.downloadPage;
        // With no page, or with selection mode active, the click does nothing here.
        if (downloadPage != null && !downloadPage.selectionMode) {
            Log.i("Sample::RB::ReportToolkit", "REPORT ev=[ev_down_page_item_clk],bundle=[null]");
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            firebaseAnalytics.logEvent("ev_down_page_item_clk", null);
            FragmentNavigator navigator = downloadPage.navigator;
            Bundle bundle = new Bundle();
            // The position is the one given at construction, not read again from the adapter at
            // click time.
            bundle.putInt("@key_click_pos", this.position);
            // Opens the gallery in the fragment container and adds it to the back stack.
            FragmentManager fragmentManager = navigator.fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, GalleryPage.class, bundle);
            // Added to the back stack without animations, so back returns to the grid.
            transaction.addToBackStack(null);
            transaction.setCustomAnimations(0, 0, 0, 0);
            transaction.commit();
        }
    }
}
