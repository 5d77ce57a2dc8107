/*
 * Holds one shared DownloadCallbackThread, created when the class is initialized.
 */
package com.cyrivia.download.core;

public abstract class DispatcherHolder {

    public static final DownloadCallbackThread dispatcher = new DownloadCallbackThread();
}
