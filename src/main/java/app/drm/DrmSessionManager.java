package app.drm;

import android.os.Looper;

import common.TrackFormat;
import player.PlayerIdentity;
import session.FailedDrmSession;

/**
 * DEFAULT handles only clear content; release and close do nothing unless an implementation
 * overrides them.
 */
public interface DrmSessionManager {
    public static final ClearDrmSessionManager DEFAULT = new ClearDrmSessionManager();

    default void release() {
    }

    FailedDrmSession acquireSession(EventDispatcher eventDispatcher, TrackFormat format);

    default void close() {
    }

    int getCryptoType(TrackFormat format);

    void prepare(Looper looper, PlayerIdentity playerId);
}
