/*
 * Holds one IDownloader per process: init builds a DownloadManager once under the class lock, and
 * downloader() returns it or throws IllegalStateException before init.
 */
package com.cyrivia.download;

import android.content.Context;

import impl.DownloadManager;

@NotProguard
public final class DownloadGlobal {

  private static IDownloader sDownloader;
  /**
   * Written after sDownloader, so a thread that reads true here also sees that manager.
   */
  private static volatile boolean sIsInited = false;

  public static IDownloader downloader() {
    if (!sIsInited) {
      throw new IllegalStateException("must invoke #init method first");
    }
    return sDownloader;
  }


  public static synchronized void init(final Context appContext, final DownloaderConfig config) {

    if (appContext == null) {
      throw new IllegalArgumentException("appContext is NULL");
    }

    if (config == null) {
      throw new IllegalArgumentException("config is NULL");
    }


    // Later calls keep the first manager and ignore their config, though their arguments are still
    // null-checked above.
    if (!sIsInited) {
      sDownloader = new DownloadManager(appContext, config);
      sIsInited = true;
    }
  }

  /**
   * 获取下载器，为了便于使用，初始化与获取合并
   */
  public static IDownloader downloader(final Context appContext, final DownloaderConfig config) {
    DownloadGlobal.init(appContext, config);
    return downloader();
  }

}
