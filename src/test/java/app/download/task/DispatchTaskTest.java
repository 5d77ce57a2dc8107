/*
 * Runs DispatchTask directly with a COMPLETE status and kind 26 for two tasks. One task's extra is
 * Base64 of "thumbnail|duration" and the other's is the same text in plain form. Each task's
 * database row must then hold that thumbnail and duration, plus a saved copy with the original
 * bytes. Each task runs on its own single-thread executor, and the test blocks on its Future, so
 * the database is read only after the work has ended.
 */
package app.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.rennetia.app.pelrito.db.AppDatabase;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kind 26 unpacks "thumbnail|duration" from the task's extra: Base64 first, plain text when that fails. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    @Test
    public void completeReadsThumbAndDurationFromBase64OrPlainExtra() throws Exception {
        complete(1, "a.jpg", Base64.encodeToString("t1.jpg|1500".getBytes(), Base64.NO_WRAP));
        complete(2, "b.jpg", "t2.jpg|2500");
        // Rows come back in task_id order, so the Base64 case is first and the plain one second.
        Cursor c = AppDatabase.instance.getOpenHelper().getReadableDatabase()
                .query("SELECT thumb_img, duration, final_file_path FROM down_file_info ORDER BY task_id");
        c.moveToNext();
        assertEquals("t1.jpg", c.getString(0));
        assertEquals(1500, c.getLong(1));
        assertSaved(c.getString(2));
        c.moveToNext();
        assertEquals("t2.jpg", c.getString(0));
        assertEquals(2500, c.getLong(1));
        assertSaved(c.getString(2));
        c.close();
    }

    private void complete(int id, String name, String extra) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        DownloadTaskInfo info = new DownloadTaskInfo.Builder().taskId(id).url("http://127.0.0.1/" + name)
                .fileName(name).folderPath(context.getCacheDir().getPath()).extra(extra).build();
        // get() blocks until the task is done and rethrows any failure inside it.
        Executors.newSingleThreadExecutor().submit(new DispatchTask(DownloadStatus.COMPLETE, 26, info)).get();
        // The source file has left the cache folder, and its three bytes must reappear in the
        // saved copy.
        assertFalse(file.exists());
    }

    private static void assertSaved(String uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(uri))) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }
}
