/*
 * Abstract row holder for the download grid. Implementations bind an item with its selection
 * visibility and checked state, update the checked state on its own, and accept click, long-click
 * and checkbox listeners.
 */
package app.download.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DownloadItemHolder extends RecyclerView.ViewHolder {
    public abstract void bind(DownloadItem downloadItem, boolean selectionVisible, boolean checked);

    public abstract void setCheckListener(CheckBoxListener checkListener);

    public abstract void setChecked(boolean checked);

    public abstract void setClickHandler(DownloadItemClickListener downloadItemClickListener);

    public abstract void setLongClickHandler(DownloadItemLongClickListener downloadItemLongClickListener);

    public DownloadItemHolder(View view) {
        super(view);
    }
}
