// Stands for a Media3 internal listener handed to a playback helper with its two loopers.
package playback;

public interface PlaybackListener {
}
