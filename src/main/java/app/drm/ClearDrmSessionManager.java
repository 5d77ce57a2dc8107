package app.drm;

import android.os.Looper;

import common.TrackFormat;
import player.PlayerIdentity;
import session.FailedDrmSession;

public final class ClearDrmSessionManager implements DrmSessionManager {
    @Override
    public final FailedDrmSession acquireSession(EventDispatcher eventDispatcher, TrackFormat format) {
        // Content without DRM init data needs no session, so null is returned.
        if (format.drmInitData == null) {
            return null;
        }
        // Any DRM-protected format always gets a failed session with error code 6001.
        return new FailedDrmSession(new DrmSessionException(new UnsupportedDrmException(), 6001));
    }

    @Override
    public final int getCryptoType(TrackFormat format) {
        // Crypto type is 1 for protected formats and 0 otherwise.
        if (format.drmInitData != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void prepare(Looper looper, PlayerIdentity playerId) {
    }
}
