// Stands for a Media3 DefaultAnalyticsCollector listener event lambda (event time, counters).
package a3;

public class i_2 {
    public i_2(Object eventTime, Object counters, int kind) {
    }
}
