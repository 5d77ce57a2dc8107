// Stands for Media3 DefaultAnalyticsCollector's private members (period tracker, event time, sendEvent).
package p1;

public class d {
    public Tracker p = new Tracker();

    public a_2 I(Object mediaPeriodId) {
        return new a_2();
    }

    public void L(a_2 eventTime, int eventFlag, Object event) {
    }

    public static class Tracker {
        public Object e;
    }
}
