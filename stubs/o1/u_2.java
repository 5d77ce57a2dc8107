// Stands for Media3 ExoPlayerImpl's int-valued listener event lambda.
package o1;

import androidx.media3.common.util.ListenerSet;

public class u_2 implements ListenerSet.Event {
    public u_2(int value, int kind) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
