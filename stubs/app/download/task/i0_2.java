// Stands for Media3's AudioRendererEventListener.EventDispatcher internals (private handler and listener).
package app.download.task;

import android.os.Handler;

public class i0_2 {
    public Handler a;
    public o1.y_2 b;
}
