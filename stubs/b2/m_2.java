// Stands for Media3's SphericalGLSurfaceView private surface state and listeners.
package b2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class m_2 {
    public SurfaceTexture s;
    public Surface t;
    public final CopyOnWriteArrayList m = new CopyOnWriteArrayList();
}
