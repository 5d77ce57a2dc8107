/*
 * Tests HttpDownloadConnection over a real OkHttpClient against a local server whose answer is the
 * request method, a space and the request body, so the response shows what was sent. The /slow
 * path waits a second before answering, which lets a shorter read timeout make the call fail.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;


import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The OkHttp download connection (kind 5) against a local server that echoes method and body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpDownloadConnectionTest {
  HttpServer server;
  String base;

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      byte[] body = ex.getRequestBody().readAllBytes();
      if (ex.getRequestURI().getPath().equals("/slow")) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException ignored) {
          // stopping
        }
      }
      // A request with no body gets an answer ending in the space, as in "GET ".
      byte[] answer = (ex.getRequestMethod() + " " + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(200, answer.length);
      try (OutputStream out = ex.getResponseBody()) {
        // If the client has already timed out, this write can fail; the failure is ignored so the
        // handler ends quietly.
        out.write(answer);
      } catch (Exception ignored) {
        // the client went away
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  @Test
  public void postSendsItsBodyAndTheReadTimeoutApplies() throws Exception {
    HttpDownloadConnection post = new HttpDownloadConnection(new OkHttpClient());
    post.setRequestUrl(base + "/echo");
    post.setRequestMethod("POST");
    post.setPostData("a=1&b=2");
    HttpResponse response = post.execute();
    assertEquals(200, response.code());
    // The echoed "POST a=1&b=2" shows that both the method and the post data reached the server.
    assertEquals("POST a=1&b=2", response.response.body().string());

    HttpDownloadConnection slow = new HttpDownloadConnection(new OkHttpClient());
    slow.setRequestUrl(base + "/slow");
    // 200 ms is well under the server's 1000 ms sleep, so reading the response times out with
    // SocketTimeoutException.
    slow.setReadTimeout(200);
    assertThrows(SocketTimeoutException.class, slow::execute);
  }
}
