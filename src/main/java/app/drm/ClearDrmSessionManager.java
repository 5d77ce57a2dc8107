/*
 * DRM session manager with no DRM support. Formats without drmInitData get no session (null).
 * Protected formats get an ErrorStateDrmSession whose UnsupportedDrmException reports an
 * unsupported scheme with code 6001. getCryptoType returns 1 for protected formats and 0
 * otherwise, and prepare does nothing.
 */
package app.drm;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class ClearDrmSessionManager implements DrmSessionManager {
    @Override
    public final ErrorStateDrmSession acquireSession(EventDispatcher eventDispatcher, Format format) {
        if (format.drmInitData == null) {
            return null;
        }
        return new ErrorStateDrmSession(new DrmSession.DrmSessionException(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME), 6001));
    }

    @Override
    public final int getCryptoType(Format format) {
        if (format.drmInitData != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void prepare(Looper looper, PlayerId playerId) {
    }
}
