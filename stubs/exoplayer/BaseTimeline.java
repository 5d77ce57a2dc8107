// Stands for the Media3 Timeline members a merged ExoPlayerImpl branch reaches (isEmpty, getPeriodByUid).
package exoplayer;

import androidx.media3.common.Timeline;

public class BaseTimeline {
    /**
     * Always true here, unlike Media3's Timeline, which is empty only when it has no windows.
     */
    public boolean isEmpty() {
        return true;
    }

    public Timeline.Period getPeriodByUid(Object uid, Timeline.Period period) {
        return period;
    }
}
