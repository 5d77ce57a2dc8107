// Stands for Media3 AnalyticsListener.EventTime as produced by the collector's private generator.
package p1;

public class a_2 {
}
