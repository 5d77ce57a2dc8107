/*
 * Public downloader API: start, pause, delete and look up downloads by request, list all tasks,
 * and register or unregister status listeners.
 */
package com.cyrivia.download;

import java.util.List;

@NotProguard
public interface IDownloader {


  String getSdkVersion();

  int startDownload(final DownloadInfo downloadInfo);

  void pauseDownload(final DownloadInfo downloadInfo);

  void deleteDownload(final DownloadInfo downloadInfo);

  List<DownloadTaskInfo> getDownload(final DownloadInfo downloadInfo);
  //获取所有的下载任务
  List<DownloadTaskInfo> getAllDownloadList();

  void addDownloadListener(final DownloadListener downloadListener);

  void removeDownloadListener(final DownloadListener downloadListener);
}
