/*
 * Immutable snapshot of one download task's state, the type passed to listeners and returned by
 * the downloader's queries: identity, target location, status, pause reason, progress counters,
 * error detail and request data. All fields are final and set only through the Builder, whose
 * build passes its current values into the private constructor. Unlike DownloadInfo.Builder, this
 * Builder sets no defaults: unset references stay null, unset numbers 0 and the mobile flag false,
 * so priority and downloadType are null unless given.
 */
package com.cyrivia.download;

import java.util.Map;

@NotProguard
public class DownloadTaskInfo {

  /**
   * 0 when the builder never sets it.
   */
  public final int taskId;
  public final String url;
  public final String fileName;
  public final String folderPath;
  /**
   * Status, pause reason and error detail are stored independently; nothing in this class ties a
   * value of one to the others.
   */
  public final DownloadStatus downloadStatus;
  public final PauseReason pauseReason;
  /**
   * speed, downloadedSize, fileSize and progress are stored as given; the class neither derives
   * progress from the sizes nor checks their ranges.
   */
  public final long speed;
  public final long downloadedSize;
  public final long fileSize;
  public final int progress;
  public final String businessId;
  /**
   * Stored by reference, as in DownloadInfo, so changes to the passed map appear in every snapshot
   * built with it.
   */
  public final Map<String, String> extMap;
  public final DownloadPriority priority;
  public final String extra;
  public final DownloadType downloadType;
  public final DownloadErrorDetail errorDetail;

  public final boolean isMobileCanDownload;

  public final ByteRange byteRange;

  /**
   * 0 unless the builder sets it.
   */
  public final long createTime;

  private DownloadTaskInfo(final int taskId,
                           final String url,
                           final String fileName,
                           final String folderPath,
                           final DownloadStatus downloadStatus,
                           final PauseReason pauseReason,
                           final long speed,
                           final long downloadedSize,
                           final long fileSize,
                           final int progress,
                           final String businessId,
                           final Map<String, String> extMap,
                           final DownloadPriority priority,
                           final String extra,
                           final DownloadType downloadType,
                           final boolean isMobileCanDownload,
                           final DownloadErrorDetail errorDetail,
                           final ByteRange byteRange,
                           final long createTime) {
    this.taskId = taskId;
    this.url = url;
    this.fileName = fileName;
    this.folderPath = folderPath;
    this.downloadStatus = downloadStatus;
    this.pauseReason = pauseReason;
    this.speed = speed;
    this.downloadedSize = downloadedSize;
    this.fileSize = fileSize;
    this.progress = progress;
    this.businessId = businessId;
    this.extMap = extMap;
    this.priority = priority;
    this.extra = extra;
    this.downloadType = downloadType;
    this.isMobileCanDownload = isMobileCanDownload;
    this.errorDetail = errorDetail;
    this.byteRange = byteRange;
    this.createTime = createTime;
  }


  @NotProguard
  public static final class Builder {

    private int taskId;
    private String url;
    private String fileName;
    private String folderPath;
    private DownloadStatus downloadStatus;
    private PauseReason pauseReason;
    private long speed;
    private long downloadedSize;
    private long fileSize;
    private int progress;
    private String businessId;
    private Map<String, String> extMap;
    private DownloadPriority priority;
    private String extra;
    private DownloadType downloadType;

    private boolean isMobileCanDownload;
    private DownloadErrorDetail errorDetail;
    private ByteRange byteRange;

    private long createTime;

    public Builder() {
    }

    /**
     * Builds from the current values and keeps them, so setting one field and building again gives
     * a second snapshot differing only there.
     */
    public DownloadTaskInfo build() {
      return new DownloadTaskInfo(taskId, url, fileName, folderPath, downloadStatus, pauseReason, speed, downloadedSize, fileSize, progress, businessId, extMap, priority, extra, downloadType, isMobileCanDownload, errorDetail, byteRange, createTime);
    }

    public Builder taskId(final int taskId) {
      this.taskId = taskId;
      return this;
    }

    public Builder url(final String url) {
      this.url = url;
      return this;
    }

    public Builder fileName(final String fileName) {
      this.fileName = fileName;
      return this;
    }

    public Builder folderPath(final String folderPath) {
      this.folderPath = folderPath;
      return this;
    }

    public Builder downloadStatus(final DownloadStatus downloadStatus) {
      this.downloadStatus = downloadStatus;
      return this;
    }

    public Builder pauseReason(final PauseReason pauseReason) {
      this.pauseReason = pauseReason;
      return this;
    }

    public Builder speed(final long speed) {
      this.speed = speed;
      return this;
    }

    public Builder downloadedSize(final long downloadedSize) {
      this.downloadedSize = downloadedSize;
      return this;
    }

    public Builder fileSize(final long fileSize) {
      this.fileSize = fileSize;
      return this;
    }

    public Builder progress(final int progress) {
      this.progress = progress;
      return this;
    }

    public Builder businessId(final String businessId) {
      this.businessId = businessId;
      return this;
    }

    public Builder extMap(final Map<String, String> extMap) {
      this.extMap = extMap;
      return this;
    }

    public Builder priority(final DownloadPriority priority) {
      this.priority = priority;
      return this;
    }

    public Builder extra(final String extra) {
      this.extra = extra;
      return this;
    }

    public Builder downloadType(final DownloadType downloadType) {
      this.downloadType = downloadType;
      return this;
    }

    public Builder mobileCanDownload(final boolean isMobileCanDownload) {
      this.isMobileCanDownload = isMobileCanDownload;
      return this;
    }

    /**
     * Passing null clears a detail set earlier on the same builder.
     */
    public Builder errorDetail(final DownloadErrorDetail errorDetail) {
      this.errorDetail = errorDetail;
      return this;
    }

    /**
     * Takes an existing ByteRange object, unlike DownloadInfo.Builder, which builds one from two
     * longs.
     */
    public Builder byteRange(final ByteRange byteRange) {
      this.byteRange = byteRange;
      return this;
    }

    public Builder createTime(final long createTime) {
      this.createTime = createTime;
      return this;
    }
  }
}
