// Stands for Media3 DefaultAnalyticsCollector's private members (period tracker, event time, sendEvent).
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public class AnalyticsCollectorInternals {
    public Tracker mediaPeriodQueueTracker = new Tracker();

    /**
     * Returns null here, whereas Media3 builds a non-null EventTime for the period.
     */
    public AnalyticsListener.EventTime generateEventTime(Object mediaPeriodId) {
        return null;
    }

    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, Object event) {
    }

    public static class Tracker {
        public Object playingMediaPeriod;
    }
}
