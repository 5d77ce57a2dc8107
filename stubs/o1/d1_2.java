// Stands for Media3's package-private PlaylistTimeline (its per-holder timelines).
package o1;

public class d1_2 extends h1.r0_2 {
    public Object[] h = new Object[0];
}
