/*
 * Looks up a video's duration for a view model, first in the shared cache and otherwise by loading
 * the URL into a fresh ExoPlayer. On a hit the view model is told at once. On a miss the player is
 * prepared, and PlaybackStateListener later posts a CacheTask to the handler. That task reads the
 * duration, caches it, reports it and releases the player.
 */
package app.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.rennetia.app.pelrito.webcontent.WebContentViewModel;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.LinkedHashMap;

public final class CacheLookupTask implements Runnable {
    public final Context context;
    public final Handler handler;
    public final String url;
    public final String videoId;
    public final WebContentViewModel viewModel;

    public CacheLookupTask(Context context, String videoId, WebContentViewModel webContentViewModel, String url, Handler handler) {
        this.context = context;
        this.videoId = videoId;
        this.viewModel = webContentViewModel;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String videoId = this.videoId;
        WebContentViewModel webContentViewModel = this.viewModel;
        String url = this.url;
        Handler handler = this.handler;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(handler, "$handler");
        // The cache map doubles as its own lock; CacheTask writes to it under the same monitor.
        LinkedHashMap cacheLock = VideoInfoCache.entries;
        LinkedHashMap cache = cacheLock;
        // The flag lets the player be built after the lock is released, so the lock is held only
        // for the lookup and the report.
        boolean handled = false;
        synchronized (cacheLock) {
            VideoInfo videoInfo = (VideoInfo) cache.get(videoId);
            if (videoInfo != null) {
                // The report runs while the cache lock is held.
                webContentViewModel.onVideoInfoLoaded(videoId, videoInfo);
                handled = true;
            }
        }
        if (handled) {
            return;
        }
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);
        ExoPlayer videoPlayer = playerBuilder.build();
        // The URL is parsed without checks; whatever ExoPlayer makes of it decides the outcome.
        videoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        // The same player is passed twice. It supplies the duration and is then released.
        videoPlayer.addListener(new PlaybackStateListener(handler, videoPlayer, webContentViewModel, videoId, videoPlayer));
        // prepare returns at once, and the duration arrives later through the listener.
        videoPlayer.prepare();
    }
}
