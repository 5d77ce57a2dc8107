package com.cyrivia.download;

@NotProguard
public interface DownloadListener {

  /**
   * Called with the new status and a DownloadTaskInfo for the affected task.
   */
  void onDownloadStatusChanged(final DownloadStatus status, final DownloadTaskInfo task);

}
