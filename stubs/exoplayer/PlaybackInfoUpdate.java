// Stands for Media3's ExoPlayerImplInternal.PlaybackInfoUpdate (in a package-private class).
package exoplayer;

public class PlaybackInfoUpdate {
    public int c;
    public boolean d;
    public int e;
    public Object f;
}
