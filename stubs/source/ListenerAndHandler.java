// Stands for Media3 DrmSessionEventListener.EventDispatcher's private ListenerAndHandler (a listener and the handler it is called on).
package source;

import android.os.Handler;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class ListenerAndHandler {
    public final Handler handler;
    public final DrmSessionEventListener listener;

    public ListenerAndHandler(Handler handler, DrmSessionEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
