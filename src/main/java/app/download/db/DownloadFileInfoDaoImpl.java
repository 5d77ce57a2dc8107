/*
 * Hands out compiled SQLite statements for the down_file_info table: insert one record, delete by
 * id, or delete by task id. The one-argument constructor builds the DAO itself plus one child
 * instance per statement, and each child compiles its SQL lazily on the first getValue of
 * sharedStatement. A caller takes a statement with acquire, binds it (bindEntity for inserts),
 * executes it, then passes it to release so the shared one can be reused. When the shared
 * statement is already out, acquire compiles a separate one, so concurrent callers never share a
 * statement.
 */
package app.download.db;

import com.rennetia.app.pelrito.db.AppDatabase_Impl;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import db.sqlite.SqliteStatementBinder;

/**
 * The down_file_info DAO. Each of its statements is an instance that handles one SQL statement,
 * chosen by operation for its whole life.
 */
public final class DownloadFileInfoDaoImpl {
    // 0: insert, 1: delete by id, otherwise: delete by task id; -1 for the DAO itself
    public final int operation;

    public final AppDatabase_Impl database;

    /**
     * True while the shared statement is handed out; acquire sets it with compareAndSet and
     * release clears it.
     */
    public final AtomicBoolean inUse;

    /**
     * Kotlin's default lazy runs prepareStatement at most once, on the first getValue, and returns
     * that same statement afterwards.
     */
    public final Lazy<SqliteStatementBinder> sharedStatement;

    /** The DAO's statements: insert, delete by id, delete by task id. */
    public DownloadFileInfoDaoImpl insertAdapter;
    public DownloadFileInfoDaoImpl deleteByIdStatement;
    public DownloadFileInfoDaoImpl deleteByTaskIdStatement;

    public DownloadFileInfoDaoImpl(AppDatabase_Impl appDatabaseImpl) {
        // The children are built with the two-argument constructor, so their own statement fields
        // stay null and the nesting stops at one level.
        this(appDatabaseImpl, -1);
        this.insertAdapter = new DownloadFileInfoDaoImpl(appDatabaseImpl, 0);
        this.deleteByIdStatement = new DownloadFileInfoDaoImpl(appDatabaseImpl, 1);
        this.deleteByTaskIdStatement = new DownloadFileInfoDaoImpl(appDatabaseImpl, 2);
    }

    public DownloadFileInfoDaoImpl(AppDatabase_Impl appDatabaseImpl, int operation) {
        this.operation = operation;
        this.database = appDatabaseImpl;
        this.inUse = new AtomicBoolean(false);

        // The method reference defers compiling, so constructing the DAO does not touch the
        // database.
        Function0<SqliteStatementBinder> supplier = this::prepareStatement;
        this.sharedStatement = LazyKt.lazy(supplier);
    }

    /**
     * The shared statement when it is free, else a new one; hand it back through release.
     */
    public final SqliteStatementBinder acquire() {
        this.database.assertNotMainThread();
        // compareAndSet lets only one caller move inUse from false to true and receive the shared
        // statement; every other caller gets a freshly compiled statement, which release leaves
        // alone.
        return this.inUse.compareAndSet(false, true) ? this.sharedStatement.getValue() : prepareStatement();
    }

    public static void bindEntity(
            SqliteStatementBinder statement, DownloadFileInfo downloadFileInfo) {
        // Bind to database
        if (downloadFileInfo.id == null) {
            // Indexes 1 to 11 follow the column list of the INSERT text in prepareStatement, so
            // reordering either side misbinds the columns.
            statement.bindNull(1);
        } else {
            statement.bindLong(1, downloadFileInfo.id);
        }
        statement.bindLong(2, downloadFileInfo.taskId);
        String url = downloadFileInfo.url;
        if (url == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, url);
        }
        String taskFilePath = downloadFileInfo.taskFilePath;
        if (taskFilePath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, taskFilePath);
        }
        String fileName = downloadFileInfo.fileName;
        if (fileName == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, fileName);
        }
        String thumbImgUrl = downloadFileInfo.thumbImgUrl;
        if (thumbImgUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, thumbImgUrl);
        }
        String finalFilePath = downloadFileInfo.finalFilePath;
        if (finalFilePath == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, finalFilePath);
        }
        statement.bindLong(8, downloadFileInfo.doneTime);
        // The boolean is stored as the integer 1 or 0.
        statement.bindLong(9, downloadFileInfo.isVideo ? 1 : 0);
        statement.bindLong(10, downloadFileInfo.duration);
        statement.bindLong(11, downloadFileInfo.orderId);
    }

    public final SqliteStatementBinder prepareStatement() {
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        // INSERT OR ABORT makes a constraint conflict abort this statement rather than replace the
        // existing row; both DELETE texts take a single parameter at index 1.
        return SqliteStatementBinder.compile(this.database.getOpenHelper().getWritableDatabase(),
            this.operation == 0
                ? "INSERT OR ABORT INTO `down_file_info` (`id`,`task_id`,`url`,`task_file_path`,`file_name`,`thumb_img`,`final_file_path`,`done_time`,`is_video`,`duration`,`order_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

                : this.operation == 1
                    ? "DELETE FROM `down_file_info` WHERE `id` = ?"

                    : "DELETE FROM down_file_info WHERE task_id = ?"
        );
    }

    public final void release(SqliteStatementBinder statement) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        // Only the statement held in sharedStatement resets inUse; any other statement passed
        // in leaves the flag unchanged.
        if (statement == this.sharedStatement.getValue()) {
            this.inUse.set(false);
        }
    }
}
