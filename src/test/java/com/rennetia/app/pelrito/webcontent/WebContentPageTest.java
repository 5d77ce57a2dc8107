/*
 * Drives WebContentPage through MainActivity against a local HTTP server that answers every path
 * with the same body. The URL field and load button validate input and push the page onto the back
 * stack. No real page loads, so tests play the WebView's callbacks by hand through Robolectric
 * shadows: resource loads, page finish and the evaluated script's JSON answer. From those the page
 * builds its media list and the selection count on the batch button, and finally queues downloader
 * tasks.
 */
package com.rennetia.app.pelrito.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rennetia.app.pelrito.MainActivity;
import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.main.MainViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.download.list.DownloadManager;
import app.pelrito.media.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class WebContentPageTest {
    private HttpServer server;
    private String base;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below into base, so no fixed port is
        // needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A new byte array is all zeros, so every request gets 2048 zero bytes whatever its
            // path.
            byte[] body = new byte[2048];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The controller is kept so a test can cycle the activity through pause, stop, start and
        // resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the input layout's error text; String.valueOf turns a missing error into the string
     * "null".
     */
    private String load(String text) {
        TextInputLayout layout = activity.findViewById(R.id.rb_input_url_layout);
        ((EditText) activity.findViewById(R.id.rb_input_url_et)).setText(text);
        activity.findViewById(R.id.rb_url_load_btn).performClick();
        idle();
        return String.valueOf(layout.getError());
    }

    private WebContentPage open(String url) {
        load(url);
        // A valid load replaces the container's fragment with the web page, so this cast only
        // holds when the URL was accepted.
        return (WebContentPage) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Drives the page's own WebViewClient: resource loads, the page end and the script's answer. */
    private void finish(WebContentPage page, String scriptResult, String... resources) {
        // The client the page installed is taken from the shadow, so these calls run the page's
        // own handlers.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        for (String resource : resources) {
            client.onLoadResource(page.webView, resource);
        }
        client.onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        // onPageFinished is expected to evaluate a script; its recorded callback then receives
        // scriptResult as if the script had returned it.
        shadowOf(page.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(scriptResult);
        idle();
    }

    private String note() {
        // The note has one image and three h264 streams: two at 1920 by 1080 that differ in
        // streamDesc and one at 1280 by 720, all with duration 65000. The tests expect the page to
        // pick the 1080.mp4 entry.
        return "{\"noteId\":\"n1\",\"imageList\":[{\"urlDefault\":\"" + base + "/img/p1!nd_dft\"}],"
                + "\"video\":{\"media\":{\"stream\":{\"h264\":["
                + "{\"masterUrl\":\"" + base + "/v/wm.mp4\",\"streamDesc\":\"WM_X264\",\"width\":1920,\"height\":1080,\"duration\":65000},"
                + "{\"masterUrl\":\"" + base + "/v/720.mp4\",\"streamDesc\":\"X264\",\"width\":1280,\"height\":720,\"duration\":65000},"
                + "{\"masterUrl\":\"" + base + "/v/1080.mp4\",\"streamDesc\":\"X264\",\"width\":1920,\"height\":1080,\"duration\":65000}]}}}}";
    }

    private static String batchText(WebContentPage page) {
        return page.batchDownBtn.getText().toString();
    }

    @Test
    public void loadButtonRejectsBadTextAndOpensTheFirstUrl() {
        // Empty text and text without a URL each leave the page closed and set different error
        // messages.
        assertEquals(activity.getString(R.string.url_err_empty), load(""));
        assertEquals(activity.getString(R.string.url_err_not_legal), load("no link here"));
        // Only the URL is taken from the surrounding words, and it is also stored in the page's
        // arguments.
        WebContentPage page = open("see https://www.example.com/explore/n1 now");
        FragmentManager fm = activity.getSupportFragmentManager();
        // The web page is pushed with the name "tag:web_page", which the back button below pops.
        assertEquals("tag:web_page", fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
        assertEquals("https://www.example.com/explore/n1", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("https://www.example.com/explore/n1", page.getArguments().getString("@key_load_url"));
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(40, page.loadProgress.getProgress());
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
        // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, page.loadProgress.getVisibility());
        page.getView().findViewById(R.id.common_nav_back_btn).performClick();
        idle();
        assertFalse(fm.findFragmentById(R.id.fragment_container) instanceof WebContentPage);
    }

    @Test
    public void shownUrlTabTakesAClipboardUrlOncePerClip() {
        // Cycling the activity back to resume makes the shown URL tab read the clip, and idling
        // for a second runs anything posted with a delay up to then.
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("l", "go https://www.example.com/explore/n2"));
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText field = activity.findViewById(R.id.rb_input_url_et);
        assertEquals("go https://www.example.com/explore/n2", field.getText().toString());
        assertEquals(activity.getString(R.string.clipboard_url_detected_hint), String.valueOf(((TextInputLayout) activity.findViewById(R.id.rb_input_url_layout)).getHelperText()));
        // After the user types, a second resume with the same clip leaves the field alone, since
        // each clip is taken only once.
        field.setText("typed");
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("typed", field.getText().toString());
    }

    @Test
    public void resourcesAndMetasBecomeItemsWhenTheScriptFindsNoNote() {
        WebContentPage page = open("https://www.example.com/explore/n1");
        // Of the four resources, the jpg with a query string and the mp4 become items while the
        // stylesheet and the data URI are dropped. The meta URL from the script result then comes
        // third, giving image, video, image.
        finish(page, "{\"isLogin\":false,\"metas\":[\"" + base + "/og/c.png\"]}",
                base + "/a.jpg?x=1", base + "/b.mp4", base + "/style.css", "data:image/png;base64,AA");
        List<ItemType> types = new ArrayList<>();
        for (Object o : page.imageListAdapter.items) {
            types.add(((MediaItem) o).itemType);
        }
        assertEquals(List.of(ItemType.TYPE_IMG, ItemType.TYPE_VIDEO, ItemType.TYPE_IMG), types);
        assertEquals(base + "/og/c.png", ((MediaItem) page.imageListAdapter.items.get(2)).downloadUrl);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void captchaShowsTheWebViewUntilItsRedirectTargetLoads() {
        WebContentPage page = open("https://www.example.com/explore/n1");
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // A captcha URL carries the original page as an encoded redirectPath; while it is pending,
        // the WebView is shown instead of the list.
        client.shouldOverrideUrlLoading(page.webView, request("https://www.example.com/website-login/captcha?redirectPath=https%3A%2F%2Fwww.example.com%2Fexplore%2Fn1&x=1"));
        assertEquals(View.GONE, page.imageListContainer.getVisibility());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        // Loading the redirectPath target, here the same note URL, hides the WebView again and
        // brings the list back.
        client.shouldOverrideUrlLoading(page.webView, request("https://www.example.com/explore/n1"));
        assertEquals(View.VISIBLE, page.imageListContainer.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());
    }

    @Test
    public void scriptNoteGivesImagesAndTheBestVideoStream() {
        WebContentPage page = open("https://www.example.com/explore/n1");
        finish(page, note(), base + "/a.jpg");
        // A count of two shows that a.jpg is not added once the script returns a note: only the
        // note's image and its chosen video remain.
        assertEquals(2, page.imageListAdapter.getItemCount());
        MediaItem video = (MediaItem) page.imageListAdapter.items.get(1);
        assertEquals(base + "/v/1080.mp4", video.downloadUrl);
        // The video takes the note's first image as its thumbnail and the chosen stream's
        // duration.
        assertEquals(base + "/img/p1!nd_dft", video.thumbnailUrl);
        assertEquals(65000L, video.duration);
        // Both items start picked, so the button reads 2 of 2.
        assertEquals(activity.getString(R.string.fmt_batch_down_text, "2", "2"), batchText(page));
    }

    @Test
    public void tapsAndSelectAllPickItems() {
        WebContentPage page = open("https://www.example.com/explore/n1");
        finish(page, note());
        RecyclerView grid = page.getView().findViewById(R.id.rb_img_recycle_view);
        // A RecyclerView only creates view holders after measure and layout, so it is laid out at
        // 1080 by 1920 pixels before a cell is tapped.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Tapping the first cell unpicks it, from 2 to 1, and the button stays enabled while at
        // least one item is picked.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(activity.getString(R.string.fmt_batch_down_text, "1", "2"), batchText(page));
        assertTrue(page.batchDownBtn.isEnabled());
        // Select all toggles: with some items unpicked it picks all 2, and pressed again it clears
        // to 0 and disables the button.
        page.selectAllLayout.performClick();
        assertEquals(activity.getString(R.string.fmt_batch_down_text, "2", "2"), batchText(page));
        page.selectAllLayout.performClick();
        assertEquals(activity.getString(R.string.fmt_batch_down_text, "0", "2"), batchText(page));
        assertFalse(page.batchDownBtn.isEnabled());
    }

    @Test
    public void batchDownloadQueuesOneDownloaderTaskPerPickedItemAndGoesBack() throws Exception {
        WebContentPage page = open("https://www.example.com/explore/n1");
        finish(page, note());
        page.batchDownBtn.performClick();
        // The click also sets the shared MainViewModel's review index to 1, the downloads page.
        assertEquals(1, new ViewModelProvider(activity).get(MainViewModel.class).reviewState.index);
        // The test waits on an empty task on the download executor and then idles the main looper,
        // so work handed off by the click is expected to be done before the downloader's list is
        // read.
        DownloadManager.executor.submit(() -> { }).get();
        idle();
        List<String> urls = new ArrayList<>();
        for (com.cyrivia.download.DownloadTaskInfo task : DownloadManager.downloader.getAllDownloadList()) {
            urls.add(task.url);
        }
        // The URL list is the failure message, which shows what was actually queued.
        assertTrue(urls.toString(), urls.contains(base + "/img/p1!nd_dft") && urls.contains(base + "/v/1080.mp4"));
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After queuing, the app is back on home with its pager on the downloads page.
        assertEquals(1, ((com.rennetia.app.pelrito.home.HomePage) top).contentViewPager.getCurrentItem());
    }
}
