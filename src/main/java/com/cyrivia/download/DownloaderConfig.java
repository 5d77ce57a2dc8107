/*
 * Validated, immutable settings for the downloader: redirect limit, concurrency limit and optional
 * pluggable executor, connection manager, DNS manager and logger. The Builder starts the limits at
 * the DownloadConst defaults, 10 and 4, and leaves the pluggable parts null. build passes
 * everything to the private constructor, which rejects non-positive limits.
 */
package com.cyrivia.download;

import com.cyrivia.download.core.IDownloadExecutor;
import com.cyrivia.download.dns.IDnsManager;
import com.cyrivia.download.network.IDownloadConnectionManager;
import com.cyrivia.download.utils.IDownloadLogger;

@NotProguard
public final class DownloaderConfig {

  public final int maxRedirectedTimes;
  public final int maxDownloadCountSameTime;

  public final IDownloadExecutor executor;
  public final IDownloadConnectionManager connectionManager;

  public final IDnsManager dnsManager;
  public final IDownloadLogger logger;

  private DownloaderConfig(final int maxRedirectedTimes,
                           final int maxDownloadCountSameTime,
                           final IDownloadExecutor executor,
                           final IDownloadConnectionManager connectionManager,
                           final IDnsManager dnsManager,
                           final IDownloadLogger logger) {
    // Checks run at build time, not in the setters, so maxRedirectedTimes(0) is accepted and
    // build() then throws IllegalArgumentException.
    if (maxRedirectedTimes <= 0) {
      throw new IllegalArgumentException("config.maxRedirectedTimes must bigger than zero");
    }

    if (maxDownloadCountSameTime <= 0) {
      throw new IllegalArgumentException("config.maxDownloadCountSameTime must bigger than zero");
    }

    this.maxRedirectedTimes = maxRedirectedTimes;
    this.maxDownloadCountSameTime = maxDownloadCountSameTime;

    // No null check on these four; a config built without them holds nulls.
    this.executor = executor;
    this.connectionManager = connectionManager;
    this.dnsManager = dnsManager;
    this.logger = logger;

  }

  @NotProguard
  public static final class Builder {
    /**
     * Package-private, so same-package code can read or change these without the setters.
     */
    int maxRedirectedTimes = DownloadConst.DEFAULT_MAX_REDIRECTED_TIMES;
    int maxDownloadCountSameTime = DownloadConst.DEFAULT_MAX_DOWNLOAD_COUNT_SAME_TIME;
    IDownloadExecutor executor;
    IDownloadConnectionManager connectionManager;

    IDnsManager dnsManager;
    IDownloadLogger logger;

    public Builder() {
    }

    public DownloaderConfig build() {
      return new DownloaderConfig(maxRedirectedTimes, maxDownloadCountSameTime,
              executor, connectionManager,
              dnsManager, logger);
    }

    public Builder executor(final IDownloadExecutor executor) {
      this.executor = executor;
      return this;
    }

    public Builder connectionManager(final IDownloadConnectionManager connectionManager) {
      this.connectionManager = connectionManager;
      return this;
    }

    public Builder dnsManager(final IDnsManager dnsManager) {
      this.dnsManager = dnsManager;
      return this;
    }

    public Builder logger(final IDownloadLogger logger) {
      this.logger = logger;
      return this;
    }

    /**
     * Any int is kept here; e.g. -1 passes this setter and fails only in build.
     */
    public Builder maxRedirectedTimes(final int maxRedirectedTimes) {
      this.maxRedirectedTimes = maxRedirectedTimes;
      return this;
    }

    public Builder maxDownloadCountSameTime(final int maxDownloadCountSameTime) {
      this.maxDownloadCountSameTime = maxDownloadCountSameTime;
      return this;
    }

  }

}
