// Stands for Media3's package-private ExoPlayerImpl.ComponentListener (its outer player).
package o1;

public class y_2 {
    public b0_2 m;
}
