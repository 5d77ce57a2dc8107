// Stands for Media3 DefaultAnalyticsCollector's private MediaPeriodQueueTracker, reached only by a merged library branch.
package queue;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

public class MediaPeriodQueueTracker {
    public Object periodIds;
    public Object firstPeriodId;
    public Object lastPeriodId;
    public Object currentPeriodId;
    public Object periodState;

    /**
     * Always null here; Media3's matches the player's current period.
     */
    public static MediaSource.MediaPeriodId findCurrentPeriodId(Player player, ImmutableList periodIds, MediaSource.MediaPeriodId firstPeriodId, Timeline.Period period) {
        return null;
    }

    public void update(Timeline timeline) {
    }
}
