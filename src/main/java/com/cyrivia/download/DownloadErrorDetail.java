/*
 * Pairs an error code with a free-text message and renders both with a readable label. A static
 * table, filled once when the class loads, maps known negative codes to label strings. errToString
 * gives HTTP_ERR for codes 0 to 999, the table entry otherwise, and ERR_UNKNOWN when no entry
 * exists. Equality and hashing use only the code, so two details with different messages compare
 * equal.
 */
package com.cyrivia.download;

import android.util.SparseArray;

@NotProguard
public class DownloadErrorDetail {

  public final int errCode;
  public final String errMsg;

  /**
   * Filled only in the static block and afterwards only read by errToString; some labels differ
   * from the constant names, e.g. ERR_UNSUPPORTED_URL prints ERR_NON_HTTP_REQUEST and
   * ERR_CONNECTION_LOST prints ERR_CONN_RST.
   */
  private static final SparseArray<String> sErrCodeMsgMap = new SparseArray<>();

  static {
    //网络相关的
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_UNKNOWN_HOST, "ERR_UNKNOWN_HOST");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_TIMEOUT, "ERR_TIMEOUT");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_SSL_EXCEPTION, "ERR_SSL_EXCEPTION");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_SERVER_REFUSE, "ERR_SERVER_REFUSE");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_UNSUPPORTED_URL, "ERR_NON_HTTP_REQUEST");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_OFFSET_ERR, "ERR_OFFSET_ERR");

    //系统接口异常
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_NO_SPACE, "ERR_NO_SPACE");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_NO_FILE, "ERR_NO_FILE");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_READ_ONLY_SYS, "ERR_READ_ONLY_SYS");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_DEVICE_BUSY, "ERR_DEVICE_BUSY");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_ACCESS_DENY, "ERR_ACCESS_DENY");

    //传输
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_CONNECTION_LOST, "ERR_CONN_RST");


    sErrCodeMsgMap.put(DownloadErrorCode.ERR_NO_STATUS_RET, "ERR_NO_STATUS_RET");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_TOO_MANY_REDIRECTED, "ERR_TOO_MANY_REDIRECTED");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_NO_RSP, "ERR_NO_RSP");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_TOO_MANY_RETRY, "ERR_TOO_MANY_RETRY");



    sErrCodeMsgMap.put(DownloadErrorCode.ERR_NOT_SUPPORT_RANGE, "ERR_NOT_SUPPORT_RANGE");

    sErrCodeMsgMap.put(DownloadErrorCode.ERR_CREATE_FILE, "ERR_CREATE_FILE");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_RENAME_FILE, "ERR_RENAME_FILE");
    //文件流关闭错误
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_FILE_CHANNEL_CLOSE, "ERR_FILE_CHANNEL_CLOSE");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_FILE_NOT_FOUND, "ERR_FILE_NOT_FOUND");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_WRITE_POSITION_ERR, "ERR_WRITE_POSITION_ERR");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_CHANNEL_READ_ONLY, "ERR_CHANNEL_READ_ONLY");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_CHANNEL_IS_CLOSED, "ERR_CHANNEL_IS_CLOSED");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_WRITE_OTHER_ERR, "ERR_WRITE_OTHER_ERR");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_WRITE_FLUSH_ERR, "ERR_WRITE_FLUSH_ERR");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_WRITE_CLOSE_ERR, "ERR_WRITE_CLOSE_ERR");
    sErrCodeMsgMap.put(DownloadErrorCode.ERR_OPEN_TEMP_FILE, "ERR_OPEN_TEMP_FILE");

    sErrCodeMsgMap.put(DownloadErrorCode.ERR_RUNNER_ERR, "ERR_RUNNER_ERR");


  }

  public DownloadErrorDetail(final int errCode, final String errMsg) {
    this.errCode = errCode;
    this.errMsg = errMsg;
  }

  private static String errToString(final int errCode) {
    // The range check comes first, so 404 yields HTTP_ERR without a lookup; -100100 skips this
    // branch and yields ERR_TIMEOUT from the table, while -10027 has no entry and yields
    // ERR_UNKNOWN.
    if (errCode >= 0 && errCode < DownloadErrorCode.ERR_HTTP_MAX_ERR_CODE) {
      return "HTTP_ERR";
    } else {
      return sErrCodeMsgMap.get(errCode, "ERR_UNKNOWN");
    }
  }


  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    final DownloadErrorDetail that = (DownloadErrorDetail) o;
    // errMsg is ignored, so details differing only in message are equal; hashCode returns the code
    // itself to stay consistent with this.
    return errCode == that.errCode;
  }

  @Override
  public int hashCode() {
    return errCode;
  }

  @Override
  public String toString() {
    // Example: code -300010 with message "disk" prints errCode=[-300010], err=[ERR_NO_SPACE],
    // detail=[disk].
    return "errCode=[" + this.errCode + "], err=[" + errToString(this.errCode) + "], detail=[" + this.errMsg + "]";
  }

}
