/*
 * Checks that application start-up has already wired the shared static state before the test body
 * runs. That state is MediaUtils holding the application, the image pipeline, analytics, the
 * downloader with an existing download folder, and the database. The test then writes one row
 * through the download DAO's insert adapter on a worker thread and reads it back, because the
 * database refuses queries on the main thread, which the last assertion confirms.
 */
package com.rennetia.app.pelrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.rennetia.app.pelrito.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.download.db.DownloadFileInfo;
import app.download.db.DownloadFileInfoDaoImpl;
import app.download.list.DownloadManager;
import app.media.util.MediaUtils;
import db.sqlite.SqliteStatementBinder;
import report.Analytics;

@RunWith(RobolectricTestRunner.class)
public class AppSetUpTest {
    @Test
    public void onCreateSetsUpPipelineAnalyticsDatabaseAndDownloader() throws Exception {
        // Robolectric creates the manifest's application before each test, so these statics are
        // set without any explicit call here.
        assertSame(RuntimeEnvironment.getApplication(), MediaUtils.application);
        assertSame(MediaUtils.application, MediaUtils.coreContext.appContext);
        assertTrue(ImagePipelineFactory.hasBeenInitialized());
        assertNotNull(Analytics.firebaseAnalytics);
        assertNotNull(DownloadManager.downloader);
        assertTrue(new File(DownloadManager.downloadFolderPath).isDirectory());

        // The down_file_info table takes a row through the DAO's insert statement, off the main thread.
        DownloadFileInfoDaoImpl dao = DownloadManager.downloadFileDao;
        AppDatabase database = AppDatabase.instance;
        // A one-element array lets the worker lambda hand its result out, since locals captured by
        // a lambda must be effectively final.
        long[] count = new long[1];
        Thread worker = new Thread(() -> {
            // The statement is acquired from the adapter and released after the insert, so the
            // adapter can hand the same binder to later inserts.
            SqliteStatementBinder statement = dao.insertAdapter.acquire();
            // The second argument, 7, is the value the query below reads back as task_id.
            DownloadFileInfoDaoImpl.bindEntity(statement, new DownloadFileInfo(null, 7, "http://127.0.0.1/a.jpg",
                    "/tmp/a", "a.jpg", "/tmp/t", "/tmp/a.jpg", 1L, false, 0L, 7L));
            statement.executeInsert();
            dao.insertAdapter.release(statement);
            try (Cursor cursor = database.query(new SimpleSQLiteQuery("SELECT task_id FROM down_file_info"))) {
                cursor.moveToFirst();
                count[0] = cursor.getLong(0);
            }
        });
        worker.start();
        // join makes the worker's write into count visible to this thread before the assertion
        // reads it.
        worker.join();
        assertEquals(7L, count[0]);
        // Queries are refused on the main thread.
        assertThrows(IllegalStateException.class, () -> database.query(new SimpleSQLiteQuery("SELECT 1")));
    }
}
