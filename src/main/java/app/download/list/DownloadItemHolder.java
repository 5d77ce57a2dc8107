package app.download.list;

import android.view.View;

import app.download.db.ComponentHolder;

import recycler.BaseHolder;

/**
 * Base for list rows that bind a DownloadItem and hold its click, long-click and checkbox
 * handlers.
 */
public abstract class DownloadItemHolder extends BaseHolder {
    /**
     * selectionVisible controls whether the checkbox shows; checked sets its state.
     */
    public abstract void bind(DownloadItem downloadItem, boolean selectionVisible, boolean checked);

    public abstract void setCheckListener(ComponentHolder componentHolder);

    public abstract void setChecked(boolean checked);

    public abstract void setClickHandler(DownloadItemClickListener downloadItemClickListener);

    public abstract void setLongClickHandler(DownloadItemLongClickListener downloadItemLongClickListener);

    public DownloadItemHolder(View view) {
        super(view);
    }
}
