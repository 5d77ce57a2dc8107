// Stands for Media3's package-private holder of an ExoPlayerImpl (its listener).
package exoplayer;

public class PlayerHolder {
    public ExoPlayerInternals player;
}
