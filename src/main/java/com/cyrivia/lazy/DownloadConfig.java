/*
 * A fixed bundle of the limits and services the library's parts share. Only the buffer pool is
 * created here, so each config gets its own pool.
 */
package com.cyrivia.lazy;

import com.cyrivia.download.core.IDownloadExecutor;
import com.cyrivia.download.dns.IDnsManager;
import com.cyrivia.download.network.IDownloadConnectionManager;
import com.cyrivia.download.network.NetworkMonitor;

import buffer.ReadBufferPool;

/** What the library's parts share: limits, executor, connections, DNS, buffers and the network monitor. */
public final class DownloadConfig {
    public final int maxConcurrent;
    public final int maxRedirects;
    public final IDownloadExecutor executor;
    public final IDownloadConnectionManager connectionManager;
    public final IDnsManager dnsManager;
    /**
     * Each config creates its own pool, so two configs never share read buffers.
     */
    public final ReadBufferPool store = new ReadBufferPool();
    public final NetworkMonitor networkMonitor;

    /**
     * The values are stored as given, with no range checks on the limits and no null checks on the
     * services.
     */
    public DownloadConfig(int maxConcurrent, int maxRedirects, IDownloadExecutor executor,
                          IDownloadConnectionManager connectionManager, IDnsManager dnsManager,
                          NetworkMonitor networkMonitor) {
        this.maxConcurrent = maxConcurrent;
        this.maxRedirects = maxRedirects;
        this.executor = executor;
        this.connectionManager = connectionManager;
        this.dnsManager = dnsManager;
        this.networkMonitor = networkMonitor;
    }
}
