// Stands for Media3's AudioRendererEventListener.EventDispatcher internals (its private listener).
package audio;

import exoplayer.ComponentListener;

public class AudioEventDispatcher {
    public ComponentListener listener;
}
