// Stands for Media3's package-private PlaylistTimeline (its per-holder timelines).
package exoplayer;

public class PlaylistTimeline extends BaseTimeline {
    public Object[] timelines = new Object[0];
}
