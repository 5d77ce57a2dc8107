// Stands for Media3 ExoPlayerImpl's int-valued listener event lambda.
package exoplayer;

import androidx.media3.common.util.ListenerSet;

public class IntListenerEvent implements ListenerSet.Event {
    public IntListenerEvent(int value, int kind) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
