/*
 * RecyclerView adapter over a raw list of DownloadItem. The view type picks an image or video
 * layout. Binding loads the item's final file through a URI: into a drawee for pictures, or into
 * an ExoPlayer kept per holder in VideoInfoRegistry for videos. It also puts the shared single-tap
 * listener on each item container.
 */
package gallery;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.gallery.GalleryItemContainer;

import java.io.File;
import java.util.ArrayList;

import app.download.db.DownloadFileInfo;
import app.download.list.DownloadItem;
import app.video.VideoInfoRegistry;

import ui.SingleTapListener;

/**
 * The gallery pager's pages: a picture in a drawee view, or a video in a PlayerView whose
 * ExoPlayer is kept in VideoInfoRegistry (paused and released by GalleryPage).
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {
    /**
     * Raw list; every element must be a DownloadItem, because the adapter casts without checking.
     */
    public final ArrayList data = new ArrayList();
    /**
     * May be null; it is applied at bind time, so set it before items are bound.
     */
    public SingleTapListener listener;

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        DownloadFileInfo fileInfo = ((DownloadItem) data.get(position)).fileInfo;
        // 1 selects the video layout and 0 the image layout; an item with no file info counts as
        // an image.
        return fileInfo != null && fileInfo.isVideo ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.item_gallery_video : R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Set on every bind because holders are recycled and may come from another position.
        if (listener != null) {
            ((GalleryItemContainer) holder.itemView).setOnSingleTapListener(listener);
        }
        DownloadFileInfo fileInfo = ((DownloadItem) data.get(position)).fileInfo;
        // An unfinished download has no file to show.
        if (fileInfo == null) {
            return;
        }
        String path = fileInfo.finalFilePath;
        // Content URIs are used as they are; anything else is taken as a file system path.
        Uri uri = path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        if (!fileInfo.isVideo) {
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.gallery_item_image)).setImageURI(uri);
            return;
        }
        // Keyed by holder, so a recycled holder reuses its player and only the media item changes.
        ExoPlayer player = (ExoPlayer) VideoInfoRegistry.entries.get(holder);
        if (player == null) {
            player = new ExoPlayer.Builder(holder.itemView.getContext()).build();
            VideoInfoRegistry.entries.put(holder, player);
        }
        ((PlayerView) holder.itemView.findViewById(R.id.gallery_item_player)).setPlayer(player);
        // setMediaItem replaces whatever the player held before. prepare starts loading, but
        // playback itself is not started here.
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }
}
