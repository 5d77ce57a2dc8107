// Stands for Media3's package-private ExoPlayerImpl (the fields and methods the merged branches reach).
package exoplayer;

import android.view.Surface;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsCollectorInternals;

public class ExoPlayerInternals {
    public MediaMetadata e0;
    public ListenerSet listeners;
    public AnalyticsCollectorInternals analyticsCollector;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List mediaSourceHolderSnapshots = new ArrayList();
    public Timeline.Period period;

    public void setVideoOutputInternal(Surface surface) {
    }

    public void d0() {
    }

    /**
     * Does nothing here; ExoPlayerImpl sends the payload to every renderer of the given track
     * type.
     */
    public void sendRendererMessage(int trackType, int messageType, Object payload) {
    }

    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
    }
}
