// Stands for Media3's package-private ExoPlayerImpl (the fields and methods the merged branches reach).
package o1;

import android.view.Surface;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;

import java.util.ArrayList;
import java.util.List;

public class b0_2 {
    public MediaMetadata e0;
    public ListenerSet m;
    public p1.d s;
    public int I;
    public int J;
    public boolean K;
    public y0_2 g0;
    public int h0;
    public long i0;
    public final List p = new ArrayList();
    public h1.p0_2 o;

    public void Y(Surface surface) {
    }

    public void d0() {
    }

    public void U(int trackType, int messageType, Object payload) {
    }

    public void b0(y0_2 playbackInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
    }
}
