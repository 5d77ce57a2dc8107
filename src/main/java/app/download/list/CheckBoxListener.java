/*
 * Plain holder tying a check box listener to one grid cell's adapter, item and view holder;
 * DownloadAdapter builds a new one on every bind.
 */
package app.download.list;

import checkbox.OnCheckBoxCheckedListener;

/**
 * A cell's check box listener: SimpleCheckBox reads the adapter, the item and the holder of the
 * cell it sits in.
 */
public final class CheckBoxListener implements OnCheckBoxCheckedListener {
    public final DownloadAdapter adapter;
    public final DownloadItem item;
    public final DownloadItemHolder holder;

    public CheckBoxListener(DownloadAdapter adapter, DownloadItem item, DownloadItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
