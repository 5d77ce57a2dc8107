// Stands for Media3 DefaultAnalyticsCollector's private members (period tracker, event time, sendEvent).
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public class AnalyticsCollectorInternals {
    public Tracker p = new Tracker();

    public AnalyticsListener.EventTime I(Object mediaPeriodId) {
        return null;
    }

    public void L(AnalyticsListener.EventTime eventTime, int eventFlag, Object event) {
    }

    public static class Tracker {
        public Object e;
    }
}
