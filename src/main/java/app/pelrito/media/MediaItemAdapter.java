/*
 * Shows a list of MediaItem objects in a RecyclerView grid where every cell has the fixed width
 * and height given to the constructor. Items are split into two view types by itemType. Video
 * cells show a formatted duration, and image cells load the thumbnail URL. Both kinds show the
 * item's selected flag on a checkbox. The caller fills the public items list and must notify the
 * adapter of changes itself. Each bind attaches a click listener built from the adapter, the bound
 * position and the item.
 */
package app.pelrito.media;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import format.DurationFormatter;
import app.ui.ItemClickListener;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.view.SimpleCheckBox;
import com.rennetia.app.pelrito.webcontent.ItemType;
import com.rennetia.app.pelrito.webcontent.WebContentPage;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemAdapter extends RecyclerView.Adapter {

    /**
     * Untyped list of MediaItem, owned by this adapter and filled from outside. Edits to it only
     * reach the screen after a notify call.
     */
    public final ArrayList items;
    /**
     * Pixel sizes applied to every inflated cell, whatever its view type.
     */
    public final int itemWidth;
    public WebContentPage webPage;

    public final int itemHeight;

    public MediaItemAdapter(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Video items are view type 1 and everything else is 0. onCreateViewHolder and MediaItemViewHolder use
        // these same two values.
        return ((MediaItem) this.items.get(position)).itemType == ItemType.TYPE_VIDEO ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders always come from onCreateViewHolder, so this cast holds.
        MediaItemViewHolder mediaItemViewHolder = (MediaItemViewHolder) holder;
        ArrayList arrayList = this.items;
        MediaItem mediaItem = (MediaItem) arrayList.get(position);
        // mediaItem and mediaItem2 are the same element at position.
        MediaItem mediaItem2 = (MediaItem) arrayList.get(position);
        SimpleCheckBox simpleCheckBox = mediaItemViewHolder.checkBox;
        View view = mediaItemViewHolder.contentView;
        // The switch uses the type stored in the holder rather than the item's current type, so
        // the cast of contentView always matches the layout that was inflated.
        switch (mediaItemViewHolder.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(mediaItem2, "item");
                ((SimpleDraweeView) view).setImageURI(Uri.parse(mediaItem2.thumbnailUrl));
                simpleCheckBox.setSelected(mediaItem2.selected);
                break;
            default:
                TextView textView = (TextView) view;
                Intrinsics.checkNotNullParameter(mediaItem2, "item");
                // A duration of 0 removes the label with GONE. Any other value makes it visible
                // again, which matters because holders are reused.
                if (mediaItem2.duration == 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(DurationFormatter.formatDuration(mediaItem2.duration));
                }
                simpleCheckBox.setSelected(mediaItem2.selected);
                break;
        }
        // The click listener captures the position at bind time, together with the item.
        ItemClickListener itemClickListener = new ItemClickListener(this, position, mediaItem);
        // This replaces the listener left by an earlier bind of the same recycled holder.
        mediaItemViewHolder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int width = this.itemWidth;
        int height = this.itemHeight;
        // Type 1 selects the video layout. Any other value falls back to the image layout.
        if (viewType == 1) {
            // The view is inflated without a parent, so the layout root's own size params are
            // dropped and replaced by MarginLayoutParams of the fixed cell size.
            View videoItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_video_item, null, false);
            videoItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
            return new MediaItemViewHolder(videoItemView, 1);
        }
        View imageItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_img_item, null, false);
        imageItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        return new MediaItemViewHolder(imageItemView, 0);
    }
}
