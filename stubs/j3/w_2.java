// Stands for Media3's ExoPlayerImplInternal.PlaybackInfoUpdate (in a package-private class).
package j3;

public class w_2 {
    public int c;
    public boolean d;
    public int e;
    public Object f;
}
