// Stands for a Media3 DefaultAnalyticsCollector listener event lambda.
package analytics;

public class CollectorEvent {
    public CollectorEvent(int kind) {
    }
}
