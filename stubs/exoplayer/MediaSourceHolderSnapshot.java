// Stands for Media3 ExoPlayerImpl's private MediaSourceHolderSnapshot.
package exoplayer;

public class MediaSourceHolderSnapshot {
    public BaseTimeline timeline;
}
