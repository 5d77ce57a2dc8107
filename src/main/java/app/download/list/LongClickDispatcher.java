/*
 * One long-click listener class serves three targets, chosen by kind: 0 for a
 * DownloadedFileHolder, 1 for a DownloadItemViewHolder and any other value for an EditText. kind
 * must match the target's type, or the cast throws ClassCastException.
 */
package app.download.list;

import android.view.View;
import android.widget.EditText;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        DownloadItemLongClickListener downloadItemLongClickListener;
        DownloadItemLongClickListener downloadItemLongClickListener2;
        switch (this.kind) {
            case 0:
                DownloadedFileHolder downloadedFileHolder = (DownloadedFileHolder) this.target;
                // Forwards only when the holder is not showing selection and has a listener;
                // otherwise it returns false and leaves the event unconsumed.
                if (!downloadedFileHolder.selectionVisible && (downloadItemLongClickListener = downloadedFileHolder.longClickListener) != null) {
                    return downloadItemLongClickListener.onLongClick(view);
                }
                return false;
            case 1:
                DownloadItemViewHolder downloadItemViewHolder = (DownloadItemViewHolder) this.target;
                if (!downloadItemViewHolder.selectionMode && (downloadItemLongClickListener2 = downloadItemViewHolder.itemListener) != null) {
                    return downloadItemLongClickListener2.onLongClick(view);
                }
                return false;
            default:
                ((EditText) this.target).selectAll();
                return false;
        }
    }
}
