/*
 * Tests for the downloads tab under Robolectric. A JDK HttpServer on loopback echoes each request
 * path as the body, so a download of "a.jpg" holds the bytes "/a.jpg". A test content provider
 * registered under the "media" authority receives the saved copies and keeps each one as a file in
 * the cache folder. Downloads start through StartDownloadTask on DownloadManager.executor, and the
 * tests pump the main looper while they poll the down_file_info table and the views for the
 * expected state. holdBodies together with the hold latch stops responses partway, so a download
 * can be seen while it is still running.
 */
package app.download.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rennetia.app.pelrito.MainActivity;
import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.db.AppDatabase;
import com.rennetia.app.pelrito.home.HomePage;
import com.rennetia.app.pelrito.webcontent.ItemType;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.video.VideoInfoRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Downloads from a local server through the app's set-up, then the downloads tab and its edit mode. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTabTest {
    HttpServer server;
    /**
     * Released by tearDown or by a test to let held responses finish. It has a single count, so
     * once it is released no later response is held.
     */
    final CountDownLatch hold = new CountDownLatch(1);
    /**
     * volatile because server threads read it while the test thread sets it.
     */
    volatile boolean holdBodies;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    RecyclerView grid;

    /** MediaStore for the saved copies: one file per inserted row, opened as a file descriptor. */
    public static class MediaProvider extends ContentProvider {
        /**
         * A counter per provider instance: the first insert gets id 1 and the next gets 2, so each
         * saved copy has its own file.
         */
        int count;

        static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + uri.getLastPathSegment());
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The values are ignored and no file exists yet; the file appears only when the
            // returned URI is opened for writing.
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the mode string into flags, and a write mode such as "w" includes
            // create, so the first write makes the backing file.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public int delete(Uri uri, String where, String[] args) {
            // Reports one row deleted only if the backing file existed and was removed.
            return file(uri).delete() ? 1 : 0;
        }

        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // The caller's projection gives the column names. One row of four values is added when
            // the file exists, and an empty cursor is returned otherwise; this row is why the
            // detail dialog shows "saved.jpg".
            MatrixCursor cursor = new MatrixCursor(projection);
            File file = file(uri);
            if (file.exists()) cursor.addRow(new Object[] {"saved.jpg", 1700000000L, file.length(), file.getPath()});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Port 0 takes a free port, and url() reads the real one back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // The body is the request path itself; for example, /a.jpg yields six bytes, which is
            // the "6 B" the gallery detail later shows.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // When holding, two bytes are sent and flushed, and then the handler waits up to
                // 20 seconds on the latch before sending the rest. The full length is already
                // declared, so the client sees a download in progress. Bodies must be at least two
                // bytes long.
                if (holdBodies) {
                    out.write(body, 0, 2);
                    out.flush();
                    try { hold.await(20, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
                    out.write(body, 2, body.length - 2);
                } else {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Released first so that any handler still waiting can end its response.
        hold.countDown();
        server.stop(0);
    }

    String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each advancing the main looper by 100 ms and sleeping 20 ms of real
        // time, so background threads and posted UI work both move forward. A final 600 ms idle
        // settles delayed UI work before the check that fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(done.getAsBoolean());
    }

    static Cursor rows() {
        // Ordered by order_id: column 0 is the saved location, 1 the temp path and 2 the source
        // URL.
        return AppDatabase.instance.getOpenHelper().getReadableDatabase()
                .query("SELECT final_file_path, task_file_path, url FROM down_file_info ORDER BY order_id");
    }

    static int rowCount() {
        try (Cursor cursor = rows()) {
            return cursor.getCount();
        }
    }

    /** Starts each download as the web page does and waits for all of their rows. */
    void download(ItemType type, String... names) throws InterruptedException {
        int before = rowCount();
        for (String name : names) {
            // Every start uses the same thumbnail URL and index 0. The wait counts from the row
            // total taken before, so rows from earlier calls are not counted.
            DownloadManager.executor.execute(new StartDownloadTask(url("thumb.jpg"), 0, url(name), type));
        }
        await(() -> rowCount() == before + names.length);
    }

    /** The home screen on the downloads tab. */
    void openTab() throws InterruptedException {
        // setup() drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.download_menu_item);
        grid = activity.findViewById(R.id.downloaded_recycle_view);
        // A wait on true only pumps the looper so that the new tab's views settle.
        await(() -> true);
    }

    View cell(int position) {
        // Throws NullPointerException if no holder is laid out at that position.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    String selected(int count) {
        // The title that the edit bar shows for count selected items, built from the same string
        // resource.
        return activity.getString(R.string.download_edit_select_title_fmt, String.valueOf(count));
    }

    String editTitle() {
        return ((TextView) activity.findViewById(R.id.download_edit_title_textview)).getText().toString();
    }

    Toolbar editBar() {
        return activity.findViewById(R.id.download_edit_bottom_bar);
    }

    static byte[] read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void finishedDownloadIsSavedAndRecorded() throws Exception {
        download(ItemType.TYPE_IMG, "a.jpg");
        try (Cursor cursor = rows()) {
            cursor.moveToFirst();
            Uri saved = Uri.parse(cursor.getString(0));
            // Strips the trailing numeric id, leaving the collection URI that the copy was
            // inserted into.
            assertEquals("content://media/external/images/media", saved.toString().replaceAll("/\\d+$", ""));
            // The saved bytes equal the echoed path, so the content really passed through the
            // provider.
            assertArrayEquals("/a.jpg".getBytes(), read(saved));
            // Once the copy is saved, the temp file no longer exists.
            assertFalse(new File(cursor.getString(1)).exists());
            assertEquals(url("a.jpg"), cursor.getString(2));
        }
    }

    @Test
    public void tabShowsRunningThenFinishedCellsInFourColumns() throws Exception {
        openTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_empty_tips_view).getVisibility());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // From here on, every response stalls after two bytes until hold is released.
        holdBodies = true;
        DownloadManager.executor.execute(new StartDownloadTask(url("t.jpg"), 0, url("v.mp4"), ItemType.TYPE_VIDEO));
        await(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(grid.findViewHolderForAdapterPosition(0) instanceof DownloadItemViewHolder);
        await(() -> cell(0).findViewById(R.id.downloading_progress_indicator).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.download_empty_tips_view).getVisibility());
        // In edit mode a tap on a running cell toggles it.
        assertTrue(cell(0).performLongClick());
        await(() -> selected(1).equals(editTitle()));
        cell(0).performClick();
        // A second tap on the only selected cell clears it, and the title switches to the
        // none-selected text.
        await(() -> editTitle().equals(activity.getString(R.string.download_edit_select_none)));
        // Back leaves edit mode. Releasing the latch then lets the download finish, and the cell
        // becomes a finished-file holder with its checkbox hidden.
        activity.getOnBackPressedDispatcher().onBackPressed();
        hold.countDown();
        await(() -> grid.findViewHolderForAdapterPosition(0) instanceof DownloadedFileHolder);
        assertEquals(View.INVISIBLE, cell(0).findViewById(R.id.downloaded_check_box).getVisibility());
    }

    @Test
    public void longPressEntersEditModeAndBoxesPickItems() throws Exception {
        download(ItemType.TYPE_IMG, "a.jpg", "b.jpg");
        openTab();
        // The long press itself selects the pressed cell, so the count starts at 1.
        assertTrue(cell(0).performLongClick());
        await(() -> activity.findViewById(R.id.download_edit_title_bar).getVisibility() == View.VISIBLE);
        assertEquals(selected(1), editTitle());
        // In edit mode a long press is not taken and a tap opens no gallery.
        assertFalse(cell(1).performLongClick());
        // Idling once and finding the home page still in the fragment container shows that no
        // gallery opened.
        cell(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomePage);
        // Checkbox clicks toggle selection: here one becomes two, and the next two clicks bring it
        // down to none.
        cell(1).findViewById(R.id.downloaded_check_box).performClick();
        await(() -> selected(2).equals(editTitle()));
        cell(0).findViewById(R.id.downloaded_check_box).performClick();
        cell(1).findViewById(R.id.downloaded_check_box).performClick();
        await(() -> editTitle().equals(activity.getString(R.string.download_edit_select_none)));
        assertFalse(editBar().getMenu().findItem(R.id.share_menu_item_on_edit).isEnabled());
        assertFalse(editBar().getMenu().findItem(R.id.delete_menu_item_on_edit).isEnabled());
        // Select all picks both cells, whatever was unselected before.
        activity.findViewById(R.id.download_edit_select_all_btn).performClick();
        await(() -> selected(2).equals(editTitle()));
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> activity.findViewById(R.id.download_edit_title_bar).getVisibility() == View.GONE);
        // Leaving edit mode makes the checkboxes INVISIBLE, so they keep their layout space.
        assertEquals(View.INVISIBLE, cell(0).findViewById(R.id.downloaded_check_box).getVisibility());
    }

    @Test
    public void shareSendsPickedFilesAndRefusesMoreThanTen() throws Exception {
        // Eleven files, one more than the share limit allows.
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) names[i] = "f" + i + ".jpg";
        download(ItemType.TYPE_IMG, names);
        openTab();
        cell(0).performLongClick();
        await(() -> selected(1).equals(editTitle()));
        // Share is fired through the edit bar's menu, as if the item had been tapped.
        editBar().getMenu().performIdentifierAction(R.id.share_menu_item_on_edit, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        // Cell 0 holds f10.jpg, the newest, because the grid lists the newest first.
        assertArrayEquals("/f10.jpg".getBytes(), read(uris.get(0)));
        // A successful share also ends edit mode.
        await(() -> activity.findViewById(R.id.download_edit_title_bar).getVisibility() == View.GONE);

        cell(0).performLongClick();
        await(() -> selected(1).equals(editTitle()));
        activity.findViewById(R.id.download_edit_select_all_btn).performClick();
        await(() -> selected(11).equals(editTitle()));
        editBar().getMenu().performIdentifierAction(R.id.share_menu_item_on_edit, 0);
        // With 11 selected, share only shows the limit toast and starts no activity.
        assertEquals(activity.getString(R.string.share_count_limit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deleteConfirmRemovesRecordsOrAlsoSavedFiles() throws Exception {
        download(ItemType.TYPE_IMG, "a.jpg", "b.jpg");
        Uri first;
        try (Cursor cursor = rows()) {
            cursor.moveToFirst();
            first = Uri.parse(cursor.getString(0));
        }
        openTab();
        cell(0).performLongClick();
        await(() -> selected(1).equals(editTitle()));
        editBar().getMenu().performIdentifierAction(R.id.delete_menu_item_on_edit, 0);
        // Cancel closes the dialog without deleting, so both rows remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_cancel_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rowCount());

        // The grid is newest first: cell 1 holds the first download.
        cell(1).findViewById(R.id.downloaded_check_box).performClick();
        // Clicking 1 and then 0 selects the first download and deselects the newest, which the
        // long press had selected, leaving one item.
        cell(0).findViewById(R.id.downloaded_check_box).performClick();
        await(() -> selected(1).equals(editTitle()));
        editBar().getMenu().performIdentifierAction(R.id.delete_menu_item_on_edit, 0);
        // delete_record removes only the record: the first download's saved copy can still be read
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_record_confirm_btn).performClick();
        await(() -> rowCount() == 1 && grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.download_edit_title_bar).getVisibility());
        assertArrayEquals("/a.jpg".getBytes(), read(first));

        Uri second;
        // The one row left is the second download.
        try (Cursor cursor = rows()) {
            cursor.moveToFirst();
            second = Uri.parse(cursor.getString(0));
        }
        cell(0).performLongClick();
        await(() -> selected(1).equals(editTitle()));
        editBar().getMenu().performIdentifierAction(R.id.delete_menu_item_on_edit, 0);
        // delete_file removes the record and the provider's file for the saved copy. With no rows
        // left, the empty tips show again.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_confirm_btn).performClick();
        await(() -> rowCount() == 0 && grid.getAdapter().getItemCount() == 0);
        assertFalse(MediaProvider.file(second).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_empty_tips_view).getVisibility());
    }
    @Test
    public void aFileSavedAsAPathIsHandedOutThroughTheFileProvider() throws Exception {
        // The saved location is a plain path under external storage, not a content URI. The row is
        // written by SQL with that path as both the thumbnail and the final file.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/rb_download/p.jpg");
        AppDatabase.instance.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO down_file_info (task_id, url, task_file_path, file_name, thumb_img, final_file_path, done_time, is_video, duration) VALUES (1, 'u', 't', 'p.jpg', ?, ?, 0, 0, 0)", new Object[] {saved.getPath(), saved.getPath()});
        // The URI that the app must hand out for that path through its FileProvider authority.
        Uri shared = Uri.parse("content://com.rennetia.app.pelrito.fileprovider/rb_download/p.jpg");
        openTab();
        cell(0).performLongClick();
        await(() -> selected(1).equals(editTitle()));
        editBar().getMenu().performIdentifierAction(R.id.share_menu_item_on_edit, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(shared, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
        await(() -> activity.findViewById(R.id.download_edit_title_bar).getVisibility() == View.GONE);
        cell(0).performClick();
        // Outside edit mode, a tap opens the gallery.
        await(() -> activity.findViewById(R.id.gallery_view_pager) != null);
        activity.findViewById(R.id.bottom_bar_open_btn).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(shared, open.getData());
        // The open intent must also grant read permission on the URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        activity.findViewById(R.id.bottom_bar_share_btn).performClick();
        // The single-item share carries the same URI in EXTRA_STREAM.
        assertEquals(shared, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void galleryOpensAtTappedItemAndItsButtonsAct() throws Exception {
        // The video is downloaded first and the image second. The grid is newest first, so cell 1
        // is the video, and the gallery opens on page 2 of 2.
        download(ItemType.TYPE_VIDEO, "v.mp4");
        download(ItemType.TYPE_IMG, "a.jpg");
        openTab();
        cell(1).performClick();
        await(() -> activity.findViewById(R.id.gallery_view_pager) != null);
        ViewPager2 pager = activity.findViewById(R.id.gallery_view_pager);
        TextView title = activity.findViewById(R.id.common_nav_title);
        await(() -> "2 / 2".equals(title.getText().toString()));
        assertEquals(1, pager.getCurrentItem());
        // Showing the video page registers one player.
        await(() -> VideoInfoRegistry.entries.size() == 1);
        ExoPlayer player = (ExoPlayer) VideoInfoRegistry.entries.values().iterator().next();
        player.setPlayWhenReady(true);
        // Pausing the activity must stop playback, so playWhenReady goes false.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();

        pager.setCurrentItem(0, false);
        await(() -> "1 / 2".equals(title.getText().toString()));
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a single tap, which hides both
        // gallery bars.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> activity.findViewById(R.id.gallery_top_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_bottom_bar).getVisibility());

        Uri saved;
        try (Cursor cursor = rows()) {
            // The last row by order_id is the image: the newest download and the page now shown.
            cursor.moveToLast();
            saved = Uri.parse(cursor.getString(0));
        }
        activity.findViewById(R.id.bottom_bar_share_btn).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.bottom_bar_open_btn).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(saved, open.getData());
        activity.findViewById(R.id.bottom_bar_detail_btn).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("saved.jpg", ((TextView) detail.findViewById(R.id.detail_file_title_text_view)).getText().toString());
        assertEquals("6 B", ((TextView) detail.findViewById(R.id.detail_file_size_text_view)).getText().toString());
        detail.dismiss();

        // The first delete removes the image's file and its page, leaving one page. The second
        // removes only the record of the video that remains, which empties the gallery, returns to
        // the home page and leaves no player registered.
        activity.findViewById(R.id.bottom_bar_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_confirm_btn).performClick();
        await(() -> "1 / 1".equals(title.getText().toString()));
        assertFalse(MediaProvider.file(saved).exists());
        activity.findViewById(R.id.bottom_bar_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_record_confirm_btn).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomePage);
        assertEquals(0, rowCount());
        assertTrue(VideoInfoRegistry.entries.isEmpty());
    }
}
