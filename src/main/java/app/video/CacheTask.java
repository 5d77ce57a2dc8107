/*
 * Runs one of two jobs, chosen by which constructor built the task. Mode 0 finishes a duration
 * probe: it reads the prepared player's duration, stores it in VideoInfoCache, reports it to the
 * view model and releases the probe player. Mode 1 tears down an AudioTrack. It then posts a
 * notice to the release listener and drops one reference on SharedExecutor, shutting that executor
 * down when the count reaches zero. The four Object fields hold different types in each mode and
 * are cast back in run.
 */
package app.video;

import android.media.AudioTrack;
import android.os.Handler;

import com.rennetia.app.pelrito.webcontent.WebContentViewModel;

import java.util.Map;

import app.download.task.DispatchTask;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioSink;

import audio.SharedExecutor;

public final class CacheTask implements Runnable {
    /**
     * 0 selects the video probe branch; any other value selects audio teardown.
     */
    public final int mode;
    public final Object source;
    public final Object target;
    public final Object host;
    public final Object extra;

    public CacheTask(ExoPlayer videoPlayer, WebContentViewModel webContentViewModel, String videoId, ExoPlayer videoPlayer2) {
        this.mode = 0;
        this.source = videoPlayer;
        this.host = webContentViewModel;
        this.extra = videoId;
        this.target = videoPlayer2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ExoPlayer videoPlayer = (ExoPlayer) this.source;
                WebContentViewModel webContentViewModel = (WebContentViewModel) this.host;
                String videoId = (String) this.extra;
                ExoPlayer videoPlayer2 = (ExoPlayer) this.target;
                // Read once the player is ready, so the duration should be known by then.
                VideoInfo videoInfo = new VideoInfo(videoPlayer.getDuration());
                // The result is cached before it is reported, so a lookup that follows the report
                // finds it and prepares no other player.
                Map cache = VideoInfoCache.entries;
                // Locks on the same map that CacheLookupTask reads.
                synchronized (cache) {
                    cache.put(videoId, videoInfo);
                }
                webContentViewModel.onVideoInfoLoaded(videoId, videoInfo);
                // The probe player has done its job once the duration is known.
                videoPlayer2.release();
                return;
            default:
                AudioTrack audioTrack = (AudioTrack) this.source;
                AudioSink.Listener releaseListener = (AudioSink.Listener) this.target;
                Handler handler = (Handler) this.host;
                AudioSink.AudioTrackConfig taskCallback = (AudioSink.AudioTrackConfig) this.extra;
                // The finally block makes the notice and the count decrement happen even if flush
                // or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The notice is skipped when there is no listener or the handler's thread has
                    // ended, since a post to a dead looper would not run.
                    if (releaseListener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new DispatchTask(releaseListener, 24, taskCallback));
                    }
                    synchronized (SharedExecutor.lock) {
                        // Every decrement happens under the shared lock. For example, a count of 1
                        // drops to 0 here, which shuts the executor down and clears it, so a later
                        // user must create a new one.
                        int refCount = SharedExecutor.refCount - 1;
                        SharedExecutor.refCount = refCount;
                        if (refCount == 0) {
                            SharedExecutor.executor.shutdown();
                            SharedExecutor.executor = null;
                        }
                    }
                }
                return;
        }
    }

    /**
     * Selects mode 1, the audio teardown branch.
     */
    public CacheTask(AudioTrack audioTrack, AudioSink.Listener releaseListener, Handler handler, AudioSink.AudioTrackConfig callback) {
        this.mode = 1;
        this.source = audioTrack;
        this.target = releaseListener;
        this.host = handler;
        this.extra = callback;
    }
}
