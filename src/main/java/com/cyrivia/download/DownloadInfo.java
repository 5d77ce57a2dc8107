/*
 * Immutable request describing one download: URL, target name and folder, priority, optional byte
 * range and caller data. Callers fill a Builder and call build, which passes its current fields
 * into a new instance, so the builder can be changed and built again without affecting earlier
 * results. The extMap reference is stored as passed, so later changes to that map show through in
 * the built request.
 */
package com.cyrivia.download;

import java.util.Map;

@NotProguard
public class DownloadInfo {

  public final String url;
  public final String fileName;
  public final String folderPath;
  public final String businessId;
  public final DownloadPriority priority;
  public final String extra;
  public final long fileSize;
  public final Map<String, String> extMap;
  public final DownloadType downloadType;

  public final boolean isMobileCanDownload;
  public final ByteRange byteRange;

  private DownloadInfo(final String url,
                       final String fileName,
                       final String folderPath,
                       final String businessId,
                       final DownloadPriority priority,
                       final String extra,
                       final long fileSize,
                       final DownloadType downloadType,
                       final boolean isMobileCanDownload,
                       final ByteRange byteRange,
                       final Map<String, String> extMap) {

    this.url = url;
    this.fileName = fileName;
    this.folderPath = folderPath;
    this.businessId = businessId;
    this.priority = priority;
    this.extra = extra;
    this.fileSize = fileSize;
    this.downloadType = downloadType;
    this.extMap = extMap;
    this.isMobileCanDownload = isMobileCanDownload;
    this.byteRange = byteRange;

  }

  /**
   * isMobileCanDownload is not printed; the range appears as start|end, or null when none was set.
   */
  @Override
  public String toString() {

    return "DownloadInfo=[" +
            "url=" + url +
            ", fileName=" + fileName +
            ", folderPath=" + folderPath +
            ", businessId=" + businessId +
            ", priority=" + priority +
            ", extra=" + extra +
            ", fileSize=" + fileSize +
            ", extMap=" + extMap +
            ", downloadType=" + downloadType +
            ", range=" + byteRange +
            "]";

  }

  @NotProguard
  public static final class Builder {

    private String url;
    private String fileName;
    private String folderPath;
    private String businessId;
    /**
     * Defaults when a setter is not called: NORMAL priority and type, fileSize 0, no range and
     * mobile download off, while the strings and extMap stay null.
     */
    private DownloadPriority priority = DownloadPriority.NORMAL;
    private String extra;
    private long fileSize;
    private Map<String, String> extMap;
    /**
     * The Builder has no setter for this field, so every DownloadInfo built here carries
     * DownloadType.NORMAL.
     */
    private DownloadType downloadType = DownloadType.NORMAL;

    private boolean isMobileCanDownload = false;

    private ByteRange byteRange = null;

    /**
     * The URL is taken as given; no null or format check happens here or in build.
     */
    public Builder(final String url) {
      this.url = url;
    }


    public DownloadInfo build() {
      return new DownloadInfo(url, fileName, folderPath, businessId, priority, extra, fileSize, downloadType, isMobileCanDownload, byteRange, extMap);
    }

    public Builder fileName(final String fileName) {
      this.fileName = fileName;
      return this;
    }

    public Builder folderPath(final String folderPath) {
      this.folderPath = folderPath;
      return this;
    }

    public Builder businessId(final String businessId) {
      this.businessId = businessId;
      return this;
    }

    public Builder priority(final DownloadPriority priority) {
      this.priority = priority;
      return this;
    }

    /**
     * 自定义的额外信息
     */
    public Builder extra(final String extra) {
      this.extra = extra;
      return this;
    }

    public Builder fileSize(final long fileSize) {
      this.fileSize = fileSize;
      return this;
    }

    public Builder extMap(final Map<String, String> extMap) {
      this.extMap = extMap;
      return this;
    }


    /**
     * 手机流量下是否可以下载
     */
    public Builder mobileCanDownload(final boolean isMobileCanDownload) {
      this.isMobileCanDownload = isMobileCanDownload;
      return this;
    }

    /**
     * 指定下载范围，单位为字节
     *
     * @param start 开始的位置
     * @param end   结束位置
     * @return builder
     */
    public Builder byteRange(final long start, final long end) {
      // Values are stored unchanged in the order given; e.g. byteRange(0, 1023) yields a range
      // printed 0|1023, and a second call replaces the earlier range.
      this.byteRange = new ByteRange(start, end);
      return this;
    }


  }
}
