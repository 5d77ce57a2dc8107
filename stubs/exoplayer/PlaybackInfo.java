// Stands for Media3's package-private PlaybackInfo.
package exoplayer;

import androidx.media3.exoplayer.source.MediaSource;

public class PlaybackInfo {
    public BaseTimeline timeline;
    public MediaSource.MediaPeriodId periodId;
    public long discontinuityStartPositionUs;
    public long positionUs;
}
