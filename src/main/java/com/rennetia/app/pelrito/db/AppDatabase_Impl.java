/*
 * Room database for the down_file_info table. createOpenHelper wires a schema-version-2
 * RoomOpenHelper delegate, which creates, drops and validates that one table, into the
 * configuration's SQLite helper factory under the file name app_db. The invalidation tracker
 * watches the same table. The DAO is built lazily, once per database object, and every caller gets
 * that same instance.
 */
package com.rennetia.app.pelrito.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rennetia.app.pelrito.RBApplication;

import app.download.db.DownloadFileInfoDaoImpl;

import app.download.DownloadDispatcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import roomdb.TableChangeTracker;

public final class AppDatabase_Impl extends AppDatabase {
    /** The table of finished downloads; its columns are the ones DownloadDispatcher.validateTableSchema expects. */
    public static final String CREATE_DOWN_FILE_INFO = "CREATE TABLE IF NOT EXISTS `down_file_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `task_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `task_file_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `thumb_img` TEXT NOT NULL, `final_file_path` TEXT NOT NULL, `done_time` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `order_id` INTEGER NOT NULL DEFAULT 0)";

    /**
     * Set at most once by getDownloadFileDao; null until the first call.
     */
    public volatile DownloadFileInfoDaoImpl downloadFileDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 is the schema version Room records for the file, and "down_file_info_v2" is
        // the identity hash that Room compares with the one stored in the file when it opens.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_DOWN_FILE_INFO);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room uses this when it rebuilds the schema from scratch, as in a destructive
                // migration.
                db.execSQL("DROP TABLE IF EXISTS `down_file_info`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The schema check is delegated; its ValidationResult decides whether Room accepts
                // the opened file or reports a mismatch.
                return DownloadDispatcher.validateTableSchema(db);
            }
        }, "down_file_info_v2");
        // The helper's context is the configuration's, which is the RBApplication.
        RBApplication application = (RBApplication) config.context;
        // The file is named app_db; the factory from the configuration picks the concrete SQLite
        // helper.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(application).name("app_db").callback(openHelperCallback).build());
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        // down_file_info is the only table name handed to the tracker; both maps start empty.
        return new TableChangeTracker(this, new HashMap(0), new HashMap(0), "down_file_info");
    }

    @Override
    public final DownloadFileInfoDaoImpl getDownloadFileDao() {
        // The field is volatile, so the unlocked read sees a fully built DAO; the lock makes
        // sure only one is ever created.
        if (downloadFileDao != null) {
            return downloadFileDao;
        }
        synchronized (this) {
            if (downloadFileDao == null) {
                downloadFileDao = new DownloadFileInfoDaoImpl(this);
            }
            return downloadFileDao;
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // An empty list: no auto migrations exist for this schema.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // The DAO class is listed with an empty converter list, so no type converter classes are
        // required for it.
        hashMap.put(DownloadFileInfoDaoImpl.class, Collections.emptyList());
        return hashMap;
    }
}
