/*
 * Waits for an ExoPlayer to report state 3. It then posts a CacheTask to the given handler, which
 * reads the duration, caches it under the stored key and releases the player. Other states are
 * ignored.
 */
package app.video;

import android.os.Handler;

import com.rennetia.app.pelrito.webcontent.WebContentViewModel;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackStateListener implements Player.Listener {
    public final Handler handler;
    public final ExoPlayer player;
    public final ExoPlayer sourcePlayer;
    /**
     * Holds the video id from CacheLookupTask, used as the cache key.
     */
    public final String url;
    public final WebContentViewModel viewModel;

    public PlaybackStateListener(Handler handler, ExoPlayer videoPlayer, WebContentViewModel webContentViewModel, String url, ExoPlayer videoPlayer2) {
        this.handler = handler;
        this.player = videoPlayer;
        this.viewModel = webContentViewModel;
        this.url = url;
        this.sourcePlayer = videoPlayer2;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // 3: the player is ready
        if (state == 3) {
            // The work is posted, not run inline, so it happens on the handler's thread.
            this.handler.post(new CacheTask(this.player, this.viewModel, this.url, this.sourcePlayer));
        }
    }
}
