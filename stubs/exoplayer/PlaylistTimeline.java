// Stands for Media3's package-private PlaylistTimeline (its per-holder timelines).
package exoplayer;

public class PlaylistTimeline extends BaseTimeline {
    public Object[] h = new Object[0];
}
