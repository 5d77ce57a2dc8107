// Stands for Media3's package-private ExoPlayerImpl.ComponentListener (its outer player).
package exoplayer;

public class ComponentListener {
    public ExoPlayerInternals player;
}
