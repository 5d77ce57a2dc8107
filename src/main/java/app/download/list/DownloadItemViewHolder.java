package app.download.list;

import android.view.View;

import com.cyrivia.download.DownloadTaskInfo;
import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row for one download: a progress bar and a selection check box, both set in bind().
 */
public final class DownloadItemViewHolder extends DownloadItemHolder {

    public final LinearProgressIndicator progressIndicator;
    public final SimpleCheckBox checkBox;
    public DownloadItemLongClickListener itemListener;
    public boolean selectionMode;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);
        // A plain click acts only in selection mode, where it toggles the row's check box as a tap
        // on the box does; outside selection mode, taps do nothing here.
        itemView.setOnClickListener(v -> {
            if (this.selectionMode && this.itemListener != null) {
                ((SimpleCheckBox) v.findViewById(R.id.download_check_box)).toggleSelection();
            }
        });
        // Returns false when no listener is set, so the long click is not consumed.
        itemView.setOnLongClickListener(v -> {
            if (this.itemListener != null) {
                return this.itemListener.onLongClick(v);
            }
            return false;
        });
        var progressIndicator = (LinearProgressIndicator)itemView.findViewById(R.id.downloading_progress_indicator);
        // Progress passed to setProgressCompat is read against a maximum of 100.
        progressIndicator.setMax(100);
        this.progressIndicator = progressIndicator;
        this.checkBox = itemView.findViewById(R.id.download_check_box);
    }

    @Override
    public void setCheckListener(CheckBoxListener listener) {
        this.checkBox.setOnCheckBoxCheckedListener(listener);
    }

    @Override
    public void setClickHandler(DownloadItemClickListener clickListener) {
    }

    @Override
    public void setLongClickHandler(DownloadItemLongClickListener longClickListener) {
        this.itemListener = longClickListener;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checkBox.setSelected(checked);
    }

    @Override
    public void bind(DownloadItem downloadItem, boolean selectionMode, boolean checked) {
        DownloadTaskInfo downloadTaskInfo;
        int progress;
        Intrinsics.checkNotNullParameter(downloadItem, "downloadItem");
        // Hidden on every bind (INVISIBLE keeps its space) so a reused row never
        // keeps an earlier item's bar.
        this.progressIndicator.setVisibility(View.INVISIBLE);
        this.selectionMode = selectionMode;
        int visibility = selectionMode ? View.VISIBLE : View.INVISIBLE;
        this.checkBox.setVisibility(visibility);
        this.checkBox.setSelected(checked);
        // Shown only for a downloading item with task info and progress above
        // zero. At zero the bar stays hidden.
        if (downloadItem.downloading && (downloadTaskInfo = downloadItem.taskInfo) != null && (progress = downloadTaskInfo.progress) > 0) {
            this.progressIndicator.setVisibility(View.VISIBLE);
            this.progressIndicator.setProgressCompat(progress, true);
        }
    }
}
