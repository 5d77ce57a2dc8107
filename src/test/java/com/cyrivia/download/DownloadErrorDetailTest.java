/*
 * Checks how DownloadErrorDetail prints and compares. A code such as 404 prints as HTTP_ERR, a
 * library code prints by its name, and ERR_HTTP_MAX_ERR_CODE prints as ERR_UNKNOWN. Two details
 * with the same code are equal whatever their message says.
 */
package com.cyrivia.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadErrorDetailTest {

  @Test
  public void httpCodesPrintAsHttpErrAndLibraryCodesByName() {
    assertTrue(new DownloadErrorDetail(404, "not found").toString().contains("err=[HTTP_ERR]"));
    assertTrue(new DownloadErrorDetail(DownloadErrorCode.ERR_TIMEOUT, "t").toString().contains("err=[ERR_TIMEOUT]"));
    assertTrue(new DownloadErrorDetail(DownloadErrorCode.ERR_HTTP_MAX_ERR_CODE, "x").toString().contains("err=[ERR_UNKNOWN]"));
  }

  @Test
  public void equalityLooksOnlyAtTheCode() {
    // The messages differ here, so equality cannot depend on them.
    assertEquals(new DownloadErrorDetail(404, "a"), new DownloadErrorDetail(404, "b"));
    assertNotEquals(new DownloadErrorDetail(404, "a"), new DownloadErrorDetail(500, "a"));
  }
}
