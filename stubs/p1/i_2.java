// Stands for Media3 MediaMetricsListener's private playback session.
package p1;

import android.media.metrics.PlaybackSession;

public class i_2 {
    public PlaybackSession d;
}
