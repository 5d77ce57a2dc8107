/*
 * Callbacks to a download page for a new item list, the loading state, selection mode and the
 * current selection.
 */
package app.download.list;

import java.util.ArrayList;

public interface DownloadPageCallback {
    void scheduleListUpdate(ArrayList<DownloadItem> items);

    void setLoading(boolean loading);

    void setSelectionMode(boolean selectionMode);

    void updateSelection(ArrayList<DownloadItem> selection);
}
