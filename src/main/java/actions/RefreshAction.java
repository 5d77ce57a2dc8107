/*
 * Turns an integer kind into a selection-mode switch on a DownloadPageCallback when the event is
 * delivered.
 */
package actions;

import app.download.list.DownloadPageEvent;
import app.download.list.DownloadPageCallback;

/**
 * Edit-mode event for the download page callbacks: kind 7 leaves edit mode, any other kind
 * enters it.
 */
public final class RefreshAction implements DownloadPageEvent {
    public final int kind;

    public RefreshAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void deliverTo(DownloadPageCallback downloadPageCallback) {
        // Example: kind 7 passes false, while 0 or 8 pass true.
        downloadPageCallback.setSelectionMode(this.kind != 7);
    }
}
