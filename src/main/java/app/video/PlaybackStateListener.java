package app.video;

import android.os.Handler;

import com.rennetia.app.pelrito.webcontent.WebContentViewModel;

import media.PlayerEventListener;

import player.VideoPlayer;

/**
 * Posts a CacheTask each time the state becomes 3. A later return to 3 posts it again.
 */
public final class PlaybackStateListener implements PlayerEventListener {
    public final Handler handler;
    public final VideoPlayer player;
    public final VideoPlayer sourcePlayer;
    public final String url;
    public final WebContentViewModel viewModel;

    public PlaybackStateListener(Handler handler, VideoPlayer videoPlayer, WebContentViewModel webContentViewModel, String url, VideoPlayer videoPlayer2) {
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
            // The duration read and the caching run on the handler's thread, not on the callback's
            // thread.
            this.handler.post(new CacheTask(this.player, this.viewModel, this.url, this.sourcePlayer));
        }
    }
}
