package app.download.list;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.l0_2;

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
        // position is the one captured when this listener was created.
        DownloadPage downloadPage = this.adapter.downloadPage;
        // Clicks do nothing until the adapter knows its page, and while the page is in selection
        // mode.
        if (downloadPage != null && !downloadPage.selectionMode) {
            // The click is logged and then reported to analytics before navigating.
            Log.i("Sample::RB::ReportToolkit", "REPORT ev=[ev_down_page_item_clk],bundle=[null]");
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            firebaseAnalytics.a.d(null, "ev_down_page_item_clk", null, false);
            FragmentNavigator navigator = downloadPage.navigator;
            Bundle bundle = new Bundle();
            // The gallery receives the clicked position under this key.
            bundle.putInt("@key_click_pos", this.position);
            // Opens the gallery in the fragment container and adds it to the back stack.
            l0_2 fragmentManager = ((g0_2) navigator).a;
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(R.id.fragment_container, transaction.e(bundle, GalleryPage.class), null, 2);
            // Adding to the back stack is refused when the transaction disallows it, so navigation
            // fails loudly instead of silently.
            if (!transaction.j) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.i = true;
            transaction.k = null;
            transaction.d = 0;
            transaction.e = 0;
            transaction.f = 0;
            transaction.g = 0;
            // Commit happens only after the back-stack setup above.
            transaction.d(false);
        }
    }
}
