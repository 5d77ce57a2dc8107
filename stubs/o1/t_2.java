// Stands for Media3's package-private holder of an ExoPlayerImpl (its listener).
package o1;

public class t_2 {
    public b0_2 m;
}
