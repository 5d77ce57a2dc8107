// Stands for the Media3 Timeline.Period field a merged branch reads (positionInWindowUs).
package h1;

public class p0_2 {
    public long e;
}
