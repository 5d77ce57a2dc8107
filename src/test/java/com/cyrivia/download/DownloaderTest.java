/*
 * Runs the download library end to end under Robolectric, against a JDK HttpServer on a free
 * loopback port that serves one fixed random block. Every request's path and Range header is
 * logged in ranges, and every listener callback is logged in events. Tests check what was fetched
 * and which states a task reached by polling those logs. network() swaps the shadow
 * ConnectivityManager's active network and broadcasts the change, which is how network loss and
 * Wi-Fi or mobile switches are simulated.
 */
package com.cyrivia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import com.cyrivia.download.core.DispatcherHolder;
import com.sun.net.httpserver.HttpServer;

import impl.DownloadManager;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The download library against a local server: /r answers ranges, /w ignores them, /s is a slow
 * /r, /flaky drops its first answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderTest {
  /**
   * 900 * 1024 is 921600 bytes, which three slices split at 307200 and 614400: the ranges checked
   * in the first test.
   */
  static final byte[] DATA = new byte[900 * 1024];
  /**
   * Copy-on-write lists, because server and listener threads append while the test thread reads.
   */
  final List<String> ranges = new CopyOnWriteArrayList<>();
  final List<Map.Entry<DownloadStatus, DownloadTaskInfo>> events = new CopyOnWriteArrayList<>();
  final DownloadListener listener = (status, task) -> events.add(new AbstractMap.SimpleEntry<>(status, task));
  Context context;
  HttpServer server;
  String base;
  File folder;

  @Before
  public void setUp() throws Exception {
    // Seed 7 fills the shared static array with the same content before every test.
    new Random(7).nextBytes(DATA);
    // An earlier test's RBApplication left the app's listener, which moves finished files away.
    DispatcherHolder.dispatcher.activeTasks.clear();
    context = RuntimeEnvironment.getApplication();
    folder = new File(context.getCacheDir(), "dl");
    network(ConnectivityManager.TYPE_WIFI);
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath();
      String range = ex.getRequestHeaders().getFirst("Range");
      ranges.add(path + " " + range);
      // indexOf finds the first "/flaky null" entry, so that entry is the last element only on the
      // first unranged request; a retry adds a second entry and is served. /missing paths get a
      // 404 with no body.
      if (path.startsWith("/missing") || path.equals("/flaky") && ranges.indexOf(path + " null") == ranges.size() - 1) {
        if (path.startsWith("/missing")) {
          ex.sendResponseHeaders(404, -1);
        }
        ex.close();
        return;
      }
      int from = 0;
      int to = DATA.length - 1;
      if (range != null && !path.startsWith("/w")) {
        // substring(6) drops "bytes=", so "bytes=307200-614399" yields from 307200 and to 614399;
        // the handler expects both ends to be given.
        String[] fromTo = range.substring(6).split("-");
        from = Integer.parseInt(fromTo[0]);
        to = Integer.parseInt(fromTo[1]);
        ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + DATA.length);
      }
      // The length is to - from + 1, so 307200-614399 sends 307200 bytes. /w paths ignore Range
      // and always answer 200 with the whole block.
      ex.sendResponseHeaders(range != null && !path.startsWith("/w") ? 206 : 200, to - from + 1);
      try (OutputStream out = ex.getResponseBody()) {
        // Sent in 8192-byte chunks. /s paths sleep 50 ms per chunk, so a 307200-byte slice takes
        // 38 chunks, about 1.9 seconds, which leaves time to pause mid-transfer.
        for (int at = from; at <= to; at += 8192) {
          out.write(DATA, at, Math.min(8192, to + 1 - at));
          if (path.startsWith("/s")) {
            Thread.sleep(50);
          }
        }
      } catch (Exception ignored) {
        // the client went away
      }
    });
    // A cached pool serves slices and separate tasks in parallel instead of one request at a time.
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  void network(int type) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A negative type means that there is no active network at all.
    shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // Idling the main looper delivers the broadcast to the library's receivers before the method
    // returns.
    shadowOf(Looper.getMainLooper()).idle();
  }

  DownloadInfo info(String path) {
    // The file name comes from the path, so /r gives r.bin, whose temp file the resume tests write
    // as .r.bin.bftmp.
    return new DownloadInfo.Builder(base + path).fileName(path.substring(1) + ".bin")
        .folderPath(folder.getPath()).mobileCanDownload(true).build();
  }

  /**
   * A separate DownloadManager, not the process-wide one, limited to max downloads at once, with
   * the shared listener attached.
   */
  IDownloader library(int max) {
    IDownloader downloader = new DownloadManager(context,
        new DownloaderConfig.Builder().maxDownloadCountSameTime(max).build());
    downloader.addDownloadListener(listener);
    return downloader;
  }

  /** Waits for a status of the task at path, reached after minBytes. */
  DownloadTaskInfo await(String path, DownloadStatus status, long minBytes) throws Exception {
    // Polls for up to 30 seconds. events is scanned from the start on every pass, so an earlier
    // matching event also ends the wait.
    long end = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < end) {
      for (Map.Entry<DownloadStatus, DownloadTaskInfo> event : events) {
        DownloadTaskInfo task = event.getValue();
        if (task.url.equals(base + path) && event.getKey() == status && task.downloadedSize >= minBytes) {
          return task;
        }
      }
      Thread.sleep(50);
      // Robolectric's SystemClock, which paces PROGRESS, moves only with the main looper.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    throw new AssertionError("no " + status + " for " + path);
  }

  void assertArrived(String path) throws Exception {
    assertArrayEquals(DATA, Files.readAllBytes(new File(folder, path.substring(1) + ".bin").toPath()));
  }

  @Test
  public void initThenSlicedAndWholeDownloadsArriveAndAreListedNewestFirst() throws Exception {
    // The app's own start (RBApplication) may have set the process-wide downloader in an earlier test.
    Field inited = DownloadGlobal.class.getDeclaredField("sIsInited");
    inited.setAccessible(true);
    // Clears DownloadGlobal's private flag by reflection, so downloader() throws until init runs
    // again.
    inited.set(null, false);
    assertThrows(IllegalStateException.class, DownloadGlobal::downloader);
    DownloaderConfig config = new DownloaderConfig.Builder().maxDownloadCountSameTime(3).build();
    assertThrows(IllegalArgumentException.class, () -> DownloadGlobal.init(null, config));
    assertThrows(IllegalArgumentException.class, () -> DownloadGlobal.init(context, null));
    DownloadGlobal.init(context, config);
    IDownloader downloader = DownloadGlobal.downloader();
    downloader.addDownloadListener(listener);

    assertEquals(0, downloader.startDownload(info("/r")));
    assertTrue(await("/r", DownloadStatus.CREATE, 0).taskId > 1024);
    await("/r", DownloadStatus.COMPLETE, DATA.length);
    assertArrived("/r");
    // With three allowed at once, the file is fetched as three 307200-byte slices; these are the
    // second and third.
    assertTrue(ranges.contains("/r bytes=307200-614399"));
    assertTrue(ranges.contains("/r bytes=614400-921599"));

    downloader.startDownload(info("/w"));
    await("/w", DownloadStatus.COMPLETE, DATA.length);
    assertArrived("/w");

    // The list is newest first, so /w, started after /r, comes first.
    List<DownloadTaskInfo> all = downloader.getAllDownloadList();
    assertEquals(base + "/w", all.get(0).url);
    assertEquals(base + "/r", all.get(1).url);
    DownloadTaskInfo stored = downloader.getDownload(info("/r")).get(0);
    assertEquals(DownloadStatus.COMPLETE, stored.downloadStatus);
    assertEquals(100, stored.progress);
    assertEquals(DATA.length, stored.fileSize);

    // byteRange(100, 300100) covers 300000 bytes, offsets 100 up to but not including 300100.
    downloader.startDownload(new DownloadInfo.Builder(base + "/r6").fileName("r6.bin")
        .folderPath(folder.getPath()).mobileCanDownload(true).byteRange(100, 300100).build());
    await("/r6", DownloadStatus.COMPLETE, 300000);
    assertArrayEquals(Arrays.copyOfRange(DATA, 100, 300100), Files.readAllBytes(new File(folder, "r6.bin").toPath()));
    downloader.removeDownloadListener(listener);
  }

  @Test
  public void pauseKeepsSlicesAndANewLibraryResumesFromThem() throws Exception {
    IDownloader first = library(3);
    first.startDownload(info("/s"));
    await("/s", DownloadStatus.PROGRESS, 100 * 1024);
    first.pauseDownload(info("/s"));
    assertEquals(PauseReason.MANUAL, await("/s", DownloadStatus.PAUSE, 0).pauseReason);
    // Lets the workers stop before the test rewrites the slice table and the temp file.
    Thread.sleep(300);
    ranges.clear();
    // Slice 0 is left with its last byte only, which the resume must still fetch.
    ((DownloadManager) first).dbStore.getWritableDatabase().execSQL("UPDATE download_slice SET range_left = RANGE_RIGHT WHERE index_id = 0");
    // The temp file gets all the data except a flipped byte at 307199, the last byte of slice 0.
    // The result matches DATA only if the resume really fetches that byte again.
    byte[] allButLast = DATA.clone();
    allButLast[307199] = (byte) ~DATA[307199];
    Files.write(new File(folder, ".s.bin.bftmp").toPath(), allButLast);

    // A fresh library reads the stored slices, so the resume may only ask for ranges that neither
    // start at 0 nor leave out the Range header.
    IDownloader second = library(3);
    second.startDownload(info("/s"));
    await("/s", DownloadStatus.COMPLETE, 0);
    assertArrived("/s");
    assertFalse(ranges.isEmpty());
    for (String request : ranges) {
      assertFalse(request, request.endsWith("null") || request.contains("=0-"));
    }
    second.removeDownloadListener(listener);
  }

  @Test
  public void aRangeRestartedOnAnEmptyFileCountsOnlyItsOwnBytes() throws Exception {
    IDownloader downloader = library(3);
    DownloadInfo ranged = new DownloadInfo.Builder(base + "/s4").fileName("s4.bin")
        .folderPath(folder.getPath()).mobileCanDownload(true).byteRange(100, 300100).build();
    downloader.startDownload(ranged);
    await("/s4", DownloadStatus.PROGRESS, 50 * 1024);
    downloader.pauseDownload(ranged);
    await("/s4", DownloadStatus.PAUSE, 0);
    Thread.sleep(300);
    // Empties the temp file while the slice records still show progress.
    Files.write(new File(folder, ".s4.bin.bftmp").toPath(), new byte[0]);
    downloader.startDownload(ranged);
    // Exactly the range's 300000 bytes, not that total plus the bytes recorded before the pause.
    assertEquals(300000, await("/s4", DownloadStatus.COMPLETE, 0).downloadedSize);
    assertArrayEquals(Arrays.copyOfRange(DATA, 100, 300100), Files.readAllBytes(new File(folder, "s4.bin").toPath()));
    downloader.removeDownloadListener(listener);
  }

  @Test
  public void waitingQueueHighPriorityPauseAndDelete() throws Exception {
    // With one download at a time, later tasks queue as WAITING.
    IDownloader downloader = library(1);
    downloader.startDownload(info("/s1"));
    await("/s1", DownloadStatus.PROGRESS, 1);
    downloader.startDownload(info("/r2"));
    await("/r2", DownloadStatus.WAITING, 0);
    downloader.startDownload(info("/r3"));
    await("/r3", DownloadStatus.WAITING, 0);
    downloader.pauseDownload(info("/r3"));
    await("/r3", DownloadStatus.PAUSE, 0);
    // Awaited while /s1 still holds the only slot and /r2 waits, so a HIGH priority task must get
    // ahead of the queue.
    downloader.startDownload(new DownloadInfo.Builder(base + "/r4").fileName("r4.bin")
        .folderPath(folder.getPath()).priority(DownloadPriority.HIGH).build());
    await("/r4", DownloadStatus.COMPLETE, DATA.length);

    // Deleting the running /s1 frees the slot, so /r2 starts and completes, while the paused /r3
    // stays PAUSE and is not picked up.
    downloader.deleteDownload(info("/s1"));
    await("/s1", DownloadStatus.DELETE, 0);
    await("/r2", DownloadStatus.COMPLETE, DATA.length);
    assertTrue(downloader.getDownload(info("/s1")).isEmpty());
    // Delete also removes the task's stored record and its temp file.
    assertFalse(new File(folder, ".s1.bin.bftmp").exists());
    assertEquals(DownloadStatus.PAUSE, downloader.getDownload(info("/r3")).get(0).downloadStatus);
    downloader.removeDownloadListener(listener);
  }

  @Test
  public void httpErrorAndSizeMismatchFailAndALostAnswerIsRetried() throws Exception {
    IDownloader downloader = library(3);
    downloader.startDownload(info("/missing"));
    DownloadTaskInfo failed = await("/missing", DownloadStatus.FAILED, 0);
    // The HTTP status is used directly as errCode.
    assertEquals(404, failed.errorDetail.errCode);

    // Declaring a fileSize of 5 against a 921600-byte answer must fail with ERR_HIJACK.
    downloader.startDownload(new DownloadInfo.Builder(base + "/r5").fileName("r5.bin")
        .folderPath(folder.getPath()).fileSize(5).build());
    failed = await("/r5", DownloadStatus.FAILED, 0);
    assertEquals(DownloadErrorCode.ERR_HIJACK, failed.errorDetail.errCode);

    downloader.startDownload(info("/flaky"));
    await("/flaky", DownloadStatus.COMPLETE, DATA.length);
    // Exactly two unranged /flaky requests: the dropped first answer and one retry.
    assertEquals(2, ranges.stream().filter(request -> request.equals("/flaky null")).count());
    downloader.removeDownloadListener(listener);
  }

  @Test
  public void losingTheNetworkPausesWifiResumesAndMobileHoldsWifiOnlyTasks() throws Exception {
    IDownloader downloader = library(3);
    downloader.startDownload(info("/s2"));
    await("/s2", DownloadStatus.PROGRESS, 1);
    network(-1);
    assertEquals(PauseReason.NO_NETWORK, await("/s2", DownloadStatus.PAUSE, 0).pauseReason);
    // Wi-Fi coming back resumes the paused task without a new startDownload.
    network(ConnectivityManager.TYPE_WIFI);
    await("/s2", DownloadStatus.COMPLETE, DATA.length);
    assertArrived("/s2");
    assertNotNull(downloader.getDownload(info("/s2")).get(0));
    downloader.removeDownloadListener(listener);

    // A Wi-Fi-only task queued on Wi-Fi stays paused when the next one starts on mobile data.
    downloader = library(1);
    downloader.startDownload(info("/s3"));
    await("/s3", DownloadStatus.PROGRESS, 1);
    // Unlike info(), this task is built without mobileCanDownload(true).
    downloader.startDownload(new DownloadInfo.Builder(base + "/r7").fileName("r7.bin").folderPath(folder.getPath()).build());
    await("/r7", DownloadStatus.WAITING, 0);
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Unlike network(), this sends no broadcast, so the switch shows only in the
    // ConnectivityManager's current state when /r7's turn comes.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    await("/s3", DownloadStatus.COMPLETE, DATA.length);
    assertEquals(PauseReason.NO_NETWORK, await("/r7", DownloadStatus.PAUSE, 0).pauseReason);
    // /r7 must never have sent its unranged first request.
    assertFalse(ranges.contains("/r7 null"));
    downloader.removeDownloadListener(listener);
  }
}
