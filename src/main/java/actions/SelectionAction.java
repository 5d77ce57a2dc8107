/*
 * Carries a snapshot of the picked items and the item total to a DownloadPageCallback.
 */
package actions;

import java.util.ArrayList;
import java.util.List;

import app.download.list.DownloadPageEvent;
import app.download.list.DownloadPageCallback;

/**
 * Selection event for the download page callbacks: the picked items, and whether they are all
 * of the total (setLoading is the "all selected" flag).
 */
public final class SelectionAction implements DownloadPageEvent {
    public final ArrayList selection;
    public final int total;

    public SelectionAction(List selection, int total) {
        // A copy, so later changes to the caller's list do not reach the callbacks.
        this.selection = new ArrayList(selection);
        this.total = total;
    }

    @Override
    public void deliverTo(DownloadPageCallback downloadPageCallback) {
        // Each delivery hands over a fresh copy, so a callback that edits its list cannot change
        // this event.
        downloadPageCallback.updateSelection(new ArrayList(this.selection));
        // Example: 3 picked of 3 gives true, 2 of 3 false, and 0 of 0 false because an empty
        // selection never counts as all.
        downloadPageCallback.setLoading(!this.selection.isEmpty() && this.selection.size() == this.total);
    }
}
