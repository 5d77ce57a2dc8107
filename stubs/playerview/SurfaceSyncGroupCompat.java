// Stands for Media3 PlayerView's private SurfaceSyncGroupCompatV34, reached only by a merged library branch.
package playerview;

import android.window.SurfaceSyncGroup;

public class SurfaceSyncGroupCompat {
    public SurfaceSyncGroup surfaceSyncGroup;
}
