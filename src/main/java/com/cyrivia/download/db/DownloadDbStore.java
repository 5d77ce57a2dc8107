/*
 * Persists download tasks, their byte-range slices and allocated task ids in a SQLite database
 * named rb_download at schema version 1. The query and write methods first call openDatabase,
 * which yields null instead of throwing. Their database calls catch and print their own
 * exceptions, so a failure leaves an empty result or an unchanged table rather than reaching the
 * caller. Reads go through queryList with a DbTable that supplies the table, selection, order and
 * row reader, and findUnfinished and findByInfo build those filters. toContentValues turns a
 * DownloadTask into one download row, and insertNewId hands out task ids from the download_id
 * table.
 */
package com.cyrivia.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.cyrivia.download.ByteRange;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadInfo;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.core.DownloadTask;
import com.cyrivia.download.core.TaskFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import logging.AppLogger;
import org.json.JSONArray;
import org.json.JSONObject;
import slice.DownloadSlice;

public final class DownloadDbStore extends SQLiteOpenHelper implements DownloadStoreApi {
    public static DownloadDbStore instance;
    /**
     * Projection holding only the id column, read back by insertNewId.
     */
    public static final String[] ID_COLUMNS = {DownloadIdTable$Columns.ID.name};
    /**
     * In-memory fallback for insertNewId when the database cannot produce an id; incrementAndGet
     * makes the first fallback 1000025, far above the ids the seeded table hands out, which start
     * at 1025.
     */
    public final AtomicInteger nextId = new AtomicInteger(1000024);
    public final Context appContext;
    public final TaskFactory taskFactory;

    public DownloadDbStore(Context context, TaskFactory taskFactory) {
        // Database file rb_download at version 1 with the default cursor factory; a higher version
        // reaches onUpgrade, which only logs.
        super(context, "rb_download", (SQLiteDatabase.CursorFactory) null, 1);
        // The application context is kept rather than the caller's context, so the store does not
        // hold on to the caller.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        // Starts a background looper thread named down_db and builds a Handler on its looper.
        DbHandlerThread dbHandlerThread = new DbHandlerThread("down_db", 10);
        dbHandlerThread.start();
        new Handler(dbHandlerThread.getLooper());
        this.taskFactory = taskFactory;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        AppLogger.log("Dm4Code::DownDBStore", "[CREATE_DB]");
        AppLogger.log("Dm4Code::DownDBStore", "createNewDownloadTable");
        // One row per slice of a task, addressed by TASK_ID plus SLICE_INDEX, with RANGE_LEFT and
        // RANGE_RIGHT holding the slice's start and end.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_slice (" + DownloadSliceTable$Columns.ID.name
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + DownloadSliceTable$Columns.TASK_ID.name + " INTEGER, "
                + DownloadSliceTable$Columns.SLICE_INDEX.name + " INTEGER, "
                + DownloadSliceTable$Columns.RANGE_LEFT.name + " LONG, " + DownloadSliceTable$Columns.RANGE_RIGHT.name
                + " LONG);");
        // ID aliases ROWID, which lets insertNewId look a new row up by ROWID, and AUTOINCREMENT
        // keeps SQLite from reusing a deleted id.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_id (" + DownloadIdTable$Columns.ID.name
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + DownloadIdTable$Columns.TIME.name + " LONG);");
        // Seeds the id table so that generated ids start above 1024.
        db.execSQL(DownloadIdSql.C_INSERT_SQL);
        // TASK_ID is a plain primary key without AUTOINCREMENT, so each row's id must be supplied
        // by the caller. BYTE_OFFSET and BYTE_LENGTH default to -1 when a row is inserted without
        // a byte range, and enum-backed columns hold ordinals.
        db.execSQL("CREATE TABLE IF NOT EXISTS download (" + DownloadTable$Columns.TASK_ID.name
                + " INTEGER PRIMARY KEY, " + DownloadTable$Columns.URL.name + " TEXT, "
                + DownloadTable$Columns.FILE_NAME.name + " TEXT, " + DownloadTable$Columns.FOLDER_PATH.name + " TEXT, "
                + DownloadTable$Columns.COOKIE.name + " TEXT, " + DownloadTable$Columns.REFERER.name + " TEXT, "
                + DownloadTable$Columns.PKG_NAME.name + " TEXT, " + DownloadTable$Columns.BUSINESS_ID.name + " TEXT, "
                + DownloadTable$Columns.DOWNLOAD_PRIORITY.name + " INTEGER, " + DownloadTable$Columns.FILE_MD5.name
                + " TEXT, " + DownloadTable$Columns.NETWORK_POLICY.name + " INTEGER, "
                + DownloadTable$Columns.EXTRA.name + " TEXT, " + DownloadTable$Columns.FILE_SIZE.name
                + " LONG DEFAULT 0, " + DownloadTable$Columns.RETRY_URL.name + " TEXT, "
                + DownloadTable$Columns.TYPE.name + " INTEGER, " + DownloadTable$Columns.STATUS.name + " INTEGER, "
                + DownloadTable$Columns.DOWNLOAD_SIZE.name + " LONG DEFAULT 0, " + DownloadTable$Columns.PROGRESS.name
                + " INTEGER, " + DownloadTable$Columns.PAUSE_REASON.name + " INTEGER, "
                + DownloadTable$Columns.ERROR_CODE.name + " INTEGER, " + DownloadTable$Columns.ERROR_MSG.name
                + " TEXT, " + DownloadTable$Columns.CREATE_TIME.name + " LONG, " + DownloadTable$Columns.DONE_TIME.name
                + " LONG, " + DownloadTable$Columns.REMOTE_FILE_SIZE.name + " LONG, "
                + DownloadTable$Columns.REMOTE_MD5.name + " TEXT, " + DownloadTable$Columns.E_TAG.name + " TEXT, "
                + DownloadTable$Columns.UNIQUE_ID.name + " TEXT, " + DownloadTable$Columns.TEMP_FILE_NAME.name
                + " TEXT, " + DownloadTable$Columns.DETECT_RESULT.name + " INTEGER, "
                + DownloadTable$Columns.REAL_PATH.name + " TEXT, " + DownloadTable$Columns.RUN_PATH.name + " TEXT, "
                + DownloadTable$Columns.STAGE.name + " INTEGER, " + DownloadTable$Columns.IS_POST.name + " INTEGER, "
                + DownloadTable$Columns.POST_DATA.name + " TEXT, " + DownloadTable$Columns.SUMMARY.name + " TEXT, "
                + DownloadTable$Columns.HOST.name + " TEXT, " + DownloadTable$Columns.BYTE_OFFSET.name
                + " LONG DEFAULT -1, " + DownloadTable$Columns.BYTE_LENGTH.name + " LONG DEFAULT -1, "
                + DownloadTable$Columns.EXT_MAP.name + " TEXT);");
        // Extension rows keyed by ID, tying a TASK_ID and EXT_KEY to an EXT_MAP text value.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_ext (" + DownloadExtTable$Columns.ID.name
                + " INTEGER PRIMARY KEY, " + DownloadExtTable$Columns.TASK_ID.name + " TEXT, "
                + DownloadExtTable$Columns.EXT_KEY.name + " TEXT, " + DownloadExtTable$Columns.EXT_MAP.name + " TEXT );");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.log("Dm4Code::DownDBStore", "[DOWN_DB] called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.log("Dm4Code::DownDBStore", "[UPDATE_DB] called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
    }

    /**
     * Runs the query described by table and maps each cursor row through table.readRow, dropping
     * rows it returns null for. A missing database gives an empty list, and an exception mid-read
     * keeps the rows collected so far. The cursor is closed in every case.
     */
    public final ArrayList queryList(DbTable table) {
        ArrayList list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(table.tableName, null, table.selection, table.selectionArgs(), null, null, table.orderBy());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Object row = table.readRow(cursor);
                        if (row != null) {
                            list.add(row);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Rewrites a task's slices: all rows for taskId are deleted, then one row per slice is
     * inserted in list order. For taskId 42 the selection is the TASK_ID column name followed by
     * =42. The delete is committed on its own before insertAll starts. An empty list leaves the
     * task with no slices, because insertAll returns early.
     */
    public final void replaceSlices(int taskId, LinkedList<DownloadSlice> slices) {
        StringBuilder sb = new StringBuilder();
        sb.append(DownloadSliceTable$Columns.TASK_ID.name);
        sb.append('=');
        sb.append(taskId);
        String selection = sb.toString();
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            try {
                db.delete("download_slice", selection, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<ContentValues> rows = new ArrayList<>();
        Iterator it = slices.iterator();
        while (it.hasNext()) {
            DownloadSlice downloadSlice = (DownloadSlice) it.next();
            ContentValues row = new ContentValues();
            row.put(DownloadSliceTable$Columns.TASK_ID.name, Integer.valueOf(taskId));
            row.put(DownloadSliceTable$Columns.SLICE_INDEX.name, Integer.valueOf(downloadSlice.index));
            row.put(DownloadSliceTable$Columns.RANGE_LEFT.name, Long.valueOf(downloadSlice.start));
            row.put(DownloadSliceTable$Columns.RANGE_RIGHT.name, Long.valueOf(downloadSlice.end));
            rows.add(row);
        }
        insertAll("download_slice", rows);
    }

    /**
     * Updates start and end of the row matching taskId and slice.index, e.g. task 42 index 3 gives
     * TASK_ID=42 AND SLICE_INDEX=3 with the real column names. If no such row exists, zero rows
     * change and nothing is inserted.
     */
    public final void updateSlice(int taskId, DownloadSlice slice) {
        StringBuilder sb = new StringBuilder();
        sb.append(DownloadSliceTable$Columns.TASK_ID.name);
        sb.append('=');
        sb.append(taskId);
        sb.append(" AND ");
        sb.append(DownloadSliceTable$Columns.SLICE_INDEX.name);
        sb.append('=');
        sb.append(slice.index);
        String selection = sb.toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DownloadSliceTable$Columns.RANGE_LEFT.name, Long.valueOf(slice.start));
        contentValues.put(DownloadSliceTable$Columns.RANGE_RIGHT.name, Long.valueOf(slice.end));
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            try {
                db.update("download_slice", contentValues, selection, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every slice row of taskId; for a task with no slices the delete matches nothing.
     */
    public final void deleteSlices(int taskId) {
        StringBuilder sb = new StringBuilder();
        sb.append(DownloadSliceTable$Columns.TASK_ID.name);
        sb.append('=');
        sb.append(taskId);
        String selection = sb.toString();
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            try {
                db.delete("download_slice", selection, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allocates a task id by inserting a timestamped row into download_id inside a transaction,
     * then reading back that row's ID through its ROWID. db.insert returns -1 instead of throwing
     * on a failed insert, which sends the method to the nextId fallback. A missing database, an
     * empty cursor or a query exception also fall back. With only the seed row present, the first
     * call returns 1025.
     */
    public final int insertNewId() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DownloadIdTable$Columns.TIME.name, Long.valueOf(System.currentTimeMillis()));
        SQLiteDatabase db = openDatabase();
        long rowId = -1L;
        if (db != null) {
            try {
                db.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                rowId = db.insert("download_id", null, contentValues);
                // Marks the single insert for commit; endTransactionQuietly then commits it, or
                // rolls it back if this line was never reached.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                endTransactionQuietly(db);
            }
        }
        if (rowId == -1L) {
            return this.nextId.incrementAndGet();
        }
        SQLiteDatabase database = openDatabase();
        if (database == null) {
            return this.nextId.incrementAndGet();
        }
        Cursor cursor = null;
        try {
            // ID aliases ROWID, so this reads the id SQLite assigned to the row just inserted.
            cursor = database.query("download_id", ID_COLUMNS, "ROWID=?", new String[]{String.valueOf(rowId)}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return this.nextId.incrementAndGet();
        } catch (Exception e) {
            e.printStackTrace();
            return this.nextId.incrementAndGet();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null instead of throwing when the database cannot be opened, so each caller checks
     * for null before use.
     */
    public final SQLiteDatabase openDatabase() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts every non-null row into table in one transaction, and an empty list returns before
     * the database is opened. db.insert reports a failed row by returning -1 rather than throwing,
     * so one bad row does not roll back the others. Only an exception thrown from the loop skips
     * setTransactionSuccessful and rolls back the whole batch.
     */
    public final void insertAll(final String table, final ArrayList<ContentValues> values) {
        if (values.isEmpty()) {
            return;
        }
        final SQLiteDatabase db = openDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    ContentValues contentValues = values.get(i);
                    if (contentValues != null) {
                        db.insert(table, null, contentValues);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                endTransactionQuietly(db);
            }
        }
    }

    /**
     * Selects downloads whose status is neither COMPLETE nor FAILED and that were not paused
     * manually, oldest CREATE_TIME first. Ordinals are written into the SQL and must match those
     * stored by toContentValues, so reordering those enums would change which rows match.
     */
    public final ArrayList findUnfinished() {
        StringBuilder sb = new StringBuilder();
        sb.append(DownloadTable$Columns.STATUS.name);
        sb.append("!=");
        sb.append(DownloadStatus.COMPLETE.ordinal());
        sb.append(" AND ");
        sb.append(DownloadTable$Columns.STATUS.name);
        sb.append("!=");
        sb.append(DownloadStatus.FAILED.ordinal());
        sb.append(" AND ");
        sb.append(DownloadTable$Columns.PAUSE_REASON.name);
        sb.append("!=");
        sb.append(PauseReason.MANUAL.ordinal());
        String selection = sb.toString();
        String orderBy = DownloadTable$Columns.CREATE_TIME.name + " ASC";
        return queryList(new FilteredTable(this, selection, orderBy, 0));
    }

    /**
     * Finds download rows for info.url; with a byte range it also requires BYTE_OFFSET equal to
     * the range start and BYTE_LENGTH equal to its end, the same columns toContentValues fills.
     * For url u and range 0 to 99 the arguments are u, 0 and 99. Without a range, rows of any
     * range for that URL match.
     */
    public final ArrayList findByInfo(DownloadInfo info) {
        String url = info.url;
        ByteRange byteRange = info.byteRange;
        String selection;
        String[] selectionArgs;
        if (byteRange == null) {
            selectionArgs = new String[]{url};
            selection = DownloadTable$Columns.URL.name + "=?";
        } else {
            selectionArgs = new String[]{url, String.valueOf(byteRange.start), String.valueOf(byteRange.end)};
            StringBuilder sb = new StringBuilder();
            sb.append(DownloadTable$Columns.URL.name);
            sb.append("=? AND ");
            sb.append(DownloadTable$Columns.BYTE_OFFSET.name);
            sb.append("=? AND ");
            selection = sb.append(DownloadTable$Columns.BYTE_LENGTH.name).append("=?").toString();
        }
        return queryList(new FilteredTable(this, selection, selectionArgs, 1));
    }

    /**
     * Ends a transaction and swallows any exception, such as the IllegalStateException raised when
     * beginTransaction had failed and no transaction is open.
     */
    public static void endTransactionQuietly(SQLiteDatabase db) {
        try {
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full download row from a task, passing most text fields through AppLogger.encode
     * and storing enums by ordinal and isPost as 1 or 0.
     */
    public static ContentValues toContentValues(DownloadTask downloadTask) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DownloadTable$Columns.TASK_ID.name, Integer.valueOf(downloadTask.taskId));
        contentValues.put(DownloadTable$Columns.URL.name, downloadTask.url);
        contentValues.put(DownloadTable$Columns.FILE_NAME.name, AppLogger.encode(downloadTask.fileName));
        contentValues.put(DownloadTable$Columns.FOLDER_PATH.name, AppLogger.encode(downloadTask.folderPath));
        contentValues.put(DownloadTable$Columns.COOKIE.name, AppLogger.encode(downloadTask.cookie));
        contentValues.put(DownloadTable$Columns.REFERER.name, AppLogger.encode(downloadTask.referer));
        contentValues.put(DownloadTable$Columns.PKG_NAME.name, AppLogger.encode(downloadTask.pkgName));
        contentValues.put(DownloadTable$Columns.BUSINESS_ID.name, AppLogger.encode(downloadTask.businessId));
        contentValues.put(DownloadTable$Columns.DOWNLOAD_PRIORITY.name, Integer.valueOf(downloadTask.priority.getIndex()));
        contentValues.put(DownloadTable$Columns.FILE_MD5.name, AppLogger.encode(downloadTask.checksum));
        contentValues.put(DownloadTable$Columns.NETWORK_POLICY.name, Integer.valueOf(downloadTask.networkPolicy.ordinal()));
        contentValues.put(DownloadTable$Columns.EXTRA.name, AppLogger.encode(downloadTask.extra));
        contentValues.put(DownloadTable$Columns.FILE_SIZE.name, Long.valueOf(downloadTask.fileSize));
        contentValues.put(DownloadTable$Columns.RETRY_URL.name, AppLogger.encode(downloadTask.retryUrl));
        contentValues.put(DownloadTable$Columns.TYPE.name, Integer.valueOf(downloadTask.type.ordinal()));
        contentValues.put(DownloadTable$Columns.STATUS.name, Integer.valueOf(downloadTask.status.ordinal()));
        contentValues.put(DownloadTable$Columns.DOWNLOAD_SIZE.name, Long.valueOf(downloadTask.downloadedSize));
        contentValues.put(DownloadTable$Columns.PROGRESS.name, Integer.valueOf(downloadTask.progress));
        contentValues.put(DownloadTable$Columns.PAUSE_REASON.name, Integer.valueOf(downloadTask.pauseReason.ordinal()));
        DownloadErrorDetail downloadErrorDetail = downloadTask.errorDetail;
        String extMapJson = "";
        // With no error detail, ERROR_CODE is 0 and ERROR_MSG is empty.
        if (downloadErrorDetail != null) {
            contentValues.put(DownloadTable$Columns.ERROR_CODE.name, Integer.valueOf(downloadErrorDetail.errCode));
            contentValues.put(DownloadTable$Columns.ERROR_MSG.name, AppLogger.encode(downloadErrorDetail.errMsg));
        } else {
            contentValues.put(DownloadTable$Columns.ERROR_CODE.name, 0);
            contentValues.put(DownloadTable$Columns.ERROR_MSG.name, "");
        }
        contentValues.put(DownloadTable$Columns.CREATE_TIME.name, Long.valueOf(downloadTask.createTime));
        contentValues.put(DownloadTable$Columns.DONE_TIME.name, Long.valueOf(downloadTask.doneTime));
        contentValues.put(DownloadTable$Columns.REMOTE_FILE_SIZE.name, Long.valueOf(downloadTask.remoteFileSize));
        contentValues.put(DownloadTable$Columns.REMOTE_MD5.name, AppLogger.encode(downloadTask.remoteMd5));
        contentValues.put(DownloadTable$Columns.E_TAG.name, AppLogger.encode(downloadTask.eTag));
        contentValues.put(DownloadTable$Columns.UNIQUE_ID.name, AppLogger.encode(downloadTask.uniqueId));
        contentValues.put(DownloadTable$Columns.TEMP_FILE_NAME.name, AppLogger.encode(downloadTask.storedFileName));
        contentValues.put(DownloadTable$Columns.DETECT_RESULT.name, Integer.valueOf(downloadTask.detectResult.ordinal()));
        contentValues.put(DownloadTable$Columns.REAL_PATH.name, AppLogger.encode(downloadTask.realPath));
        contentValues.put(DownloadTable$Columns.RUN_PATH.name, AppLogger.encode(downloadTask.runPath));
        contentValues.put(DownloadTable$Columns.STAGE.name, Integer.valueOf(downloadTask.stage));
        contentValues.put(DownloadTable$Columns.IS_POST.name, Integer.valueOf(downloadTask.isPost ? 1 : 0));
        contentValues.put(DownloadTable$Columns.POST_DATA.name, AppLogger.encode(downloadTask.postData));
        contentValues.put(DownloadTable$Columns.SUMMARY.name, AppLogger.encode(downloadTask.summary));
        contentValues.put(DownloadTable$Columns.HOST.name, AppLogger.encode(downloadTask.host));
        ByteRange byteRange = downloadTask.byteRange;
        // Without a byte range the offset and length are left out, so an insert gets the column
        // default of -1 and an update leaves the stored values untouched.
        if (byteRange != null) {
            contentValues.put(DownloadTable$Columns.BYTE_OFFSET.name, Long.valueOf(byteRange.start));
            contentValues.put(DownloadTable$Columns.BYTE_LENGTH.name, Long.valueOf(byteRange.end));
        }
        String extMapColumn = DownloadTable$Columns.EXT_MAP.name;
        Map<?, ?> extras = downloadTask.extras;
        // Extras are stored as a JSON array of objects with keys k and v, so a map of a to 1
        // becomes [{"k":"a","v":1}]. A null or empty map stores an empty string. If a put fails,
        // the entries added before it are still written.
        if (extras != null && !extras.isEmpty()) {
            JSONArray entries = new JSONArray();
            try {
                for (Map.Entry<?, ?> entry : extras.entrySet()) {
                    JSONObject jsonEntry = new JSONObject();
                    jsonEntry.put("k", entry.getKey());
                    jsonEntry.put("v", entry.getValue());
                    entries.put(jsonEntry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            extMapJson = entries.toString();
        }
        contentValues.put(extMapColumn, extMapJson);
        return contentValues;
    }
}
