// Stands for a Media3 DefaultAnalyticsCollector listener event lambda.
package p1;

public class b_2 {
    public b_2(int kind) {
    }
}
