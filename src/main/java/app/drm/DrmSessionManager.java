/*
 * Contract for handling DRM sessions per format. release and close default to doing nothing, and
 * DEFAULT is one shared ClearDrmSessionManager instance created with the interface.
 */
package app.drm;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;

public interface DrmSessionManager {
    public static final ClearDrmSessionManager DEFAULT = new ClearDrmSessionManager();

    default void release() {
    }

    ErrorStateDrmSession acquireSession(EventDispatcher eventDispatcher, Format format);

    default void close() {
    }

    int getCryptoType(Format format);

    void prepare(Looper looper, PlayerId playerId);
}
