/*
 * Logging callback with debug, warning and error levels; only errors carry a Throwable.
 */
package com.cyrivia.download.utils;

import com.cyrivia.download.NotProguard;

/** Receives the download library's log lines. */
@NotProguard
public interface IDownloadLogger {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
