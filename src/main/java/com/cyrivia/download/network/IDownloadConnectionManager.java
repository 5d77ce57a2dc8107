package com.cyrivia.download.network;

import com.cyrivia.download.NotProguard;

/**
 * Factory for download connections.
 */
@NotProguard
public interface IDownloadConnectionManager {
    /**
     * get a new DownloadConnection.
     *
     * @return New DownloadConnection instance.
     */
    IDownloadConnection newDownloadConnection();
}
