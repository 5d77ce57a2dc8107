package app.ui.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

import com.rennetia.app.pelrito.home.HomePage;

import app.download.DownloadDispatcher;

/**
 * Dismiss listener for the home menu popup, and the edit bar's menu listener: share and delete
 * go to DownloadDispatcher.onMenuItemSelected; it keeps the page.
 */
public final class HomePageHolder implements PopupMenu.OnDismissListener, Toolbar.OnMenuItemClickListener {
    public final HomePage page;

    public HomePageHolder(HomePage page) {
        this.page = page;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return new DownloadDispatcher(this).onMenuItemSelected(null, item);
    }
}
