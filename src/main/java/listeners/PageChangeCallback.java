/*
 * ViewPager2 callback bound to one GalleryPage. Each selected position is written into the page's
 * clickPosition, and the title is refreshed from the adapter's item count.
 */
package listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.rennetia.app.pelrito.gallery.GalleryPage;

/**
 * The gallery's page callback: keeps clickPosition on the shown page and the title "i / n".
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final GalleryPage page;

    public PageChangeCallback(int kind, GalleryPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        GalleryPage galleryPage = this.page;
        galleryPage.clickPosition = position;
        // The title view may be missing; then only clickPosition is updated.
        if (galleryPage.titleView != null) {
            // Positions are 0-based, so the first of 5 items shows "1 / 5".
            galleryPage.titleView.setText(String.format("%s / %s", position + 1, galleryPage.adapter.data.size()));
        }
    }
}
