// Stands for Media3's SphericalGLSurfaceView private surface state and listeners.
package spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class SphericalSurfaceState {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList videoSurfaceListeners = new CopyOnWriteArrayList();
}
