/*
 * Unchecked exception that carries a numeric error code alongside its message.
 */
package com.cyrivia.download.core;

public final class DownloadException extends RuntimeException {

    public final int errorCode;

    public DownloadException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }
}
