package app.ui.listeners;

import com.rennetia.app.pelrito.home.HomePage;

import k.PopupDismissListener;

/**
 * Dismiss listener for the home menu popup; it keeps the page.
 */
public final class HomePageHolder implements PopupDismissListener {
    public final HomePage page;

    public HomePageHolder(HomePage page) {
        this.page = page;
    }
}
