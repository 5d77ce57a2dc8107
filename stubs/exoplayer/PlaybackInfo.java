// Stands for Media3's package-private PlaybackInfo.
package exoplayer;

import androidx.media3.exoplayer.source.MediaSource;

public class PlaybackInfo {
    public BaseTimeline a;
    public MediaSource.MediaPeriodId b;
    public long d;
    public long s;
}
