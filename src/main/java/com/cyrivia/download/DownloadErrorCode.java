/*
 * Integer error codes carried by DownloadErrorDetail; every named code except the HTTP bound is
 * negative, so none clashes with an HTTP status below 1000.
 */
package com.cyrivia.download;

@NotProguard
public interface DownloadErrorCode {


  //1000以内的为Http的错误码
  int ERR_HTTP_MAX_ERR_CODE = 1000;

  /**
   * -1 has no label in DownloadErrorDetail's map and prints as ERR_UNKNOWN through the fallback,
   * while codes 0 to 999 print as HTTP_ERR instead.
   */
  int ERR_UNKNOWN = -1;
  int ERR_OFFSET_ERR = -100001;
  int ERR_NO_STATUS_RET = -100002;
  int ERR_NO_RSP = -100003;
  int ERR_TOO_MANY_RETRY = -100004;
  int ERR_NOT_SUPPORT_RANGE = -100005;

  /**
   * These four codes have no label in DownloadErrorDetail, so its toString shows ERR_UNKNOWN for
   * them.
   */
  int ERR_NO_NETWORK = -10027;
  int ERR_ARGUMENT_IS_ILLEGAL = -10026;
  int ERR_URL_IS_ILLEGAL = -10025;
  int ERR_URL_IS_EMPTY = -10024;

  int ERR_UNKNOWN_HOST = -100300;
  int ERR_TIMEOUT = -100100;
  int ERR_UNSUPPORTED_URL = -100200;

  int ERR_SERVER_REFUSE = -100400;
  int ERR_CONNECTION_LOST = -100500;
  int ERR_RESOURCE_UNAVAILABLE = -100800;
  int ERR_TOO_MANY_REDIRECTED = -100700;


  int ERR_CREATE_FILE = -300000;
  int ERR_RENAME_FILE = -300001;
  int ERR_FILE_CHANNEL_CLOSE = -300002;
  int ERR_WRITE_POSITION_ERR = -300003;
  int ERR_CHANNEL_READ_ONLY = -300004;
  int ERR_CHANNEL_IS_CLOSED = -300005;
  int ERR_WRITE_OTHER_ERR = -300006;
  int ERR_WRITE_FLUSH_ERR = -300007;
  int ERR_WRITE_CLOSE_ERR = -300008;
  int ERR_OPEN_TEMP_FILE = -300009;
  int ERR_NO_SPACE = -300010;
  int ERR_NO_FILE = -300011;
  int ERR_READ_ONLY_SYS = -300012;
  int ERR_DEVICE_BUSY = -300013;
  int ERR_ACCESS_DENY = -300014;


  /**
   * Of this group only ERR_RUNNER_ERR has a label; the rest print as ERR_UNKNOWN.
   */
  int ERR_RUNNER_ERR = -400001;
  int ERR_PROTOCOL_ERR = -400002;
  int ERR_OKHTTP_ERR = -400003;
  int ERR_HIJACK = -400004;
  int ERR_NON_RESUME_SKIP = -400005;


  //SSL异常
  int ERR_SSL_EXCEPTION = -120000;


  //文件不存在
  int ERR_FILE_NOT_FOUND = -110000;

}
