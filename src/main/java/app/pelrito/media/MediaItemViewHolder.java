/*
 * Holds the views of one grid cell: a checkbox present in both layouts and a content view whose
 * kind depends on the view type. The public constructor first runs the byte-marker constructor,
 * which finds the checkbox. It then stores the type and looks up the duration text for type 1 or
 * the thumbnail image for any other type. Each lookup throws if the id is missing from the
 * inflated layout.
 */
package app.pelrito.media;

import android.view.View;
import android.widget.TextView;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as View. The adapter casts it back to TextView or SimpleDraweeView by reading
     * viewType, so the two must stay in step.
     */
    public View contentView;

    public final SimpleCheckBox checkBox;

    public int viewType;

    public MediaItemViewHolder(View view, int itemType) {
        this(view, (byte) 0);
        this.viewType = itemType;
        switch (itemType) {
            case 1:
                View durationText = view.findViewById(R.id.video_duration_text);
                Intrinsics.checkNotNullExpressionValue(durationText, "findViewById(...)");
                this.contentView = (TextView) durationText;
                return;
            default:
                View thumb = view.findViewById(R.id.img_thumb_iv);
                Intrinsics.checkNotNullExpressionValue(thumb, "findViewById(...)");
                this.contentView = (SimpleDraweeView) thumb;
                return;
        }
    }

    public MediaItemViewHolder(View view, byte marker) {
        super(view);
        View checkBoxView = view.findViewById(R.id.item_check_box);
        Intrinsics.checkNotNullExpressionValue(checkBoxView, "findViewById(...)");
        this.checkBox = (SimpleCheckBox) checkBoxView;
    }
}
