/*
 * IOException that wraps a cause and carries an int error code.
 */
package app.drm;

import java.io.IOException;

public final class DrmSessionException extends IOException {
    public final int errorCode;

    public DrmSessionException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
