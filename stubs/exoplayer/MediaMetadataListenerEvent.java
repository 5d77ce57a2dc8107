// Stands for Media3 ExoPlayerImpl's media-metadata listener event lambda.
package exoplayer;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;

public class MediaMetadataListenerEvent implements ListenerSet.Event {
    public MediaMetadataListenerEvent(MediaMetadata metadata) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
