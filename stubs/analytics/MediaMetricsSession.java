// Stands for Media3 MediaMetricsListener's private playback session.
package analytics;

import android.media.metrics.PlaybackSession;

public class MediaMetricsSession {
    public PlaybackSession playbackSession;
}
