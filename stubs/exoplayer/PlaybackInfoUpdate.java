// Stands for Media3's ExoPlayerImplInternal.PlaybackInfoUpdate (in a package-private class).
package exoplayer;

public class PlaybackInfoUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public Object playbackInfo;
}
