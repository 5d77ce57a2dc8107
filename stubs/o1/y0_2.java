// Stands for Media3's package-private PlaybackInfo.
package o1;

import androidx.media3.exoplayer.source.MediaSource;

public class y0_2 {
    public h1.r0_2 a;
    public MediaSource.MediaPeriodId b;
    public long d;
    public long s;
}
