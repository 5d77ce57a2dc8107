// Stands for Media3 DefaultAnalyticsCollector internals (period queue tracker, player, load event hand-off), reached only by a merged library branch.
package events;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSource;

import queue.MediaPeriodQueueTracker;

public class EventDispatcher {
    public MediaPeriodQueueTracker periodQueue;
    public Player player;

    public void dispatch(Integer windowIndex, MediaSource.MediaPeriodId periodId, LoadEventInfo loadInfo) {
    }
}
