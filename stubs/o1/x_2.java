// Stands for Media3 ExoPlayerImpl's media-metadata listener event lambda.
package o1;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;

public class x_2 implements ListenerSet.Event {
    public x_2(MediaMetadata metadata) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
