/*
 * Bridges a storage-permission grant to the web content page, whose batch download starts when
 * onGranted() is called.
 */
package app.pelrito.media;

import com.rennetia.app.pelrito.webcontent.WebContentPage;

/**
 * The web page's storage-permission "granted" action: onGranted() starts the batch download.
 */
public final class GrantedAction {
    public final WebContentPage page;

    public GrantedAction(WebContentPage page) {
        this.page = page;
    }

    public void onGranted() {
        page.startBatchDownload();
    }
}
