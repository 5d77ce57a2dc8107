/*
 * Grid cell for one downloaded file: it loads a thumbnail through a Fresco SimpleDraweeView and
 * shows a duration label and a selection checkbox. bind stores the file info and whether the
 * checkbox is visible. The click lambda and the LongClickDispatcher (kind 0) read the listener
 * fields and that flag when the event happens, so listeners set later still take effect. Long
 * clicks reach the long-click listener only while the checkbox is hidden.
 */
package app.download.list;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.download.db.DownloadFileInfo;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.facebook.drawee.view.SimpleDraweeView;

import format.DurationFormatter;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class DownloadedFileHolder extends DownloadItemHolder {
    public final SimpleCheckBox checkBox;
    /**
     * Last file info bound; only toString reads it.
     */
    public DownloadFileInfo boundItem;
    public DownloadItemClickListener clickListener;
    public final TextView durationText;
    public DownloadItemLongClickListener longClickListener;
    /**
     * LongClickDispatcher reads this to drop long clicks while checkboxes are shown.
     */
    public boolean selectionVisible;
    public final SimpleDraweeView thumbView;
    /**
     * Target decode size for thumbnails; a non-positive value in either dimension turns resizing
     * off.
     */
    public final int thumbWidth;
    public final int thumbHeight;

    public DownloadedFileHolder(View view, int thumbWidth, int thumbHeight) {
        super(view);
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        View thumb = view.findViewById(R.id.downloaded_file_thumb);
        this.thumbView = (SimpleDraweeView) thumb;
        this.durationText = (TextView) view.findViewById(R.id.video_duration_text);
        View checkBoxView = view.findViewById(R.id.downloaded_check_box);
        this.checkBox = (SimpleCheckBox) checkBoxView;
        // The listener is looked up on each click, and a click with no listener set does nothing.
        view.setOnClickListener(v -> {
            if (this.clickListener != null) {
                this.clickListener.onClick(v);
            }
        });
        view.setOnLongClickListener(new LongClickDispatcher(0, this));
    }

    @Override
    public void bind(DownloadItem downloadItem, boolean selectionVisible, boolean checked) {
        DownloadFileInfo downloadFileInfo = downloadItem.fileInfo;
        // An item without file info leaves the holder as the previous bind left it, including the
        // image, the checkbox and selectionVisible.
        if (downloadFileInfo == null) {
            return;
        }
        String str = downloadFileInfo.finalFilePath;
        this.boundItem = downloadFileInfo;
        // Videos show their thumbnail URL; other files load from a content URI or a local path.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(downloadFileInfo.isVideo ? Uri.parse(downloadFileInfo.thumbImgUrl) : str.startsWith("content://") ? Uri.parse(str) : Uri.fromFile(new File(str)));
        int width = this.thumbWidth;
        // Example: 255 by 255 gives ResizeOptions(255, 255), so Fresco decodes close to the cell
        // size; a 0 in either dimension gives null and no resizing.
        ResizeOptions resizeSpec = width > 0 && this.thumbHeight > 0 ? new ResizeOptions(width, this.thumbHeight) : null;
        builder.setResizeOptions(resizeSpec);
        builder.setLocalThumbnailPreviewsEnabled(true);
        ImageRequest request = builder.build();
        this.thumbView.setImageRequest(request);
        // INVISIBLE, so the checkbox keeps its space and the row layout does not shift.
        this.checkBox.setVisibility(selectionVisible ? View.VISIBLE : View.INVISIBLE);
        this.checkBox.setSelected(checked);
        long duration = downloadFileInfo.duration;
        // A zero duration hides the label (GONE).
        if (duration == 0) {
            this.durationText.setVisibility(View.GONE);
        } else {
            this.durationText.setVisibility(View.VISIBLE);
            this.durationText.setText(DurationFormatter.formatDuration(duration));
        }
        // Stored after the views are updated; the long-click path reads it.
        this.selectionVisible = selectionVisible;
    }

    @Override
    public void setCheckListener(CheckBoxListener checkListener) {
        this.checkBox.setOnCheckBoxCheckedListener(checkListener);
    }

    @Override
    public void setChecked(boolean checked) {
        // Changes only the checkbox, without reloading the thumbnail.
        this.checkBox.setSelected(checked);
    }

    @Override
    public void setClickHandler(DownloadItemClickListener downloadItemClickListener) {
        this.clickListener = downloadItemClickListener;
    }

    @Override
    public void setLongClickHandler(DownloadItemLongClickListener downloadItemLongClickListener) {
        this.longClickListener = downloadItemLongClickListener;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("info=");
        DownloadFileInfo downloadFileInfo = this.boundItem;
        // Prints null for both values when nothing has been bound yet.
        StringBuilder withPath = builder.append(downloadFileInfo != null ? Long.valueOf(downloadFileInfo.orderId) : null).append(",path=");
        DownloadFileInfo downloadFileInfo2 = this.boundItem;
        return withPath.append(downloadFileInfo2 != null ? downloadFileInfo2.fileName : null).toString();
    }
}
