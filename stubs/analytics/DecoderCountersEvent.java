// Stands for a Media3 DefaultAnalyticsCollector listener event lambda (event time, counters).
package analytics;

public class DecoderCountersEvent {
    public DecoderCountersEvent(Object eventTime, Object counters, int kind) {
    }
}
