/*
 * Shared constants; the two package-private defaults seed DownloaderConfig.Builder, so 10
 * redirects and 4 concurrent downloads apply unless a caller overrides them.
 */
package com.cyrivia.download;

@NotProguard
public class DownloadConst {

  public static final String SDK_VERSION = "0.0.1";

  public static final String DL_FILE_SUFFIX = ".bftmp";
  public static final String DL_FILE_PREFIX = ".";
  static final int  DEFAULT_MAX_REDIRECTED_TIMES = 10;
  static final int DEFAULT_MAX_DOWNLOAD_COUNT_SAME_TIME = 4;

  public static final String DEFAULT_DOWNLOAD_FOLDER = "download";
  public static final String BASE_TAG = "Dm4Code::";

}
