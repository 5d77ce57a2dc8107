package com.rennetia.app.pelrito.db;

import android.database.Cursor;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.DatabaseConfiguration;
import androidx.room.DelegatingOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.download.db.DownloadFileInfoDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import roomdb.TableChangeTracker;

/**
 * Base class for Room
 */
public abstract class AppDatabase {
    public static AppDatabase instance;
    public static final Object sharedLock = new Object();
    public volatile Object daoCache;
    public Executor internalQueryExecutor; // Executor for queries
    public SupportSQLiteOpenHelper internalOpenHelper;
    public List callbackList;
    /**
     * This initializer calls the abstract factory before the subclass constructor runs, so
     * implementations must not depend on their own fields.
     */
    public final TableChangeTracker invalidationTracker = createInvalidationTracker(); // Tracks table changes
    public final LinkedHashMap<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs = new LinkedHashMap<>();
    public final ReentrantReadWriteLock internalReadWriteLock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransactionId = new ThreadLocal();
    public final LinkedHashMap typeConverters; // Type converters of the database

    public AppDatabase() {
        typeConverters = new LinkedHashMap();
    }

    /**
     * Version 1 to 2 of the down_file_info table: creates the table when it is missing.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL(AppDatabase_Impl.CREATE_DOWN_FILE_INFO);
        }
    };

    /**
     * Walks the chain of DelegatingOpenHelper delegates until one is an instance of type; returns
     * null if none is.
     */
    public static Object unwrapOpenHelper(Class type, SupportSQLiteOpenHelper openHelper) {
        if (type.isInstance(openHelper)) {
            return openHelper;
        } else if (openHelper instanceof DelegatingOpenHelper) {
            return unwrapOpenHelper(type, ((DelegatingOpenHelper) openHelper).getDelegate());
        } else {
            return null;
        }
    }

    /**
     * Check whether the database is running on the main thread
     */
    public final void assertNotMainThread() {
        // Throws whenever it is called on the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may" + " potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Checks that the database is not used from the context of a suspending transaction
     */
    public final void assertNotSuspendingTransaction() {
        // Throws only when this thread carries a suspending transaction id while the database has
        // no open transaction.
        if (!getOpenHelper().getWritableDatabase().inTransaction()
                && suspendingTransactionId.get() != null) {
            throw new IllegalStateException(
                    "Cannot access database on a different coroutine context inherited from a "
                            + "suspending transaction.");
        }
    }

    /**
     * Returns no auto migrations by default
     */
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    /**
     * returns the current open helper
     */
    public final SupportSQLiteOpenHelper getOpenHelper() {
        SupportSQLiteOpenHelper openHelper = internalOpenHelper;
        if (openHelper == null) {
            // internalOpenHelper must be assigned before any database access, or this throws.
            Intrinsics.throwUninitializedPropertyAccessException("internalOpenHelper");
            throw null;
        }
        return openHelper;
    }

    /**
     * Gets a list of classes that want be available through {@link #getAutoMigrations}
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    /**
     * Returns the list of required type converters to be used, provided as a map with a key type of the classes of type converters.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    /**
     * Ends the current transaction and schedules a refresh of the change tracker once no transaction is open
     */
    public final void endTransaction() {
        // Ends one transaction level. The refresh is scheduled only after the outermost
        // transaction has closed.
        getOpenHelper().getWritableDatabase().endTransaction();
        if (!getOpenHelper().getWritableDatabase().inTransaction()) {
            TableChangeTracker tracker = this.invalidationTracker;
            // compareAndSet lets repeated commits queue a single refresh for as long as the flag
            // stays set.
            if (tracker.pendingRefresh.compareAndSet(false, true)) {
                Executor queryExecutor = tracker.database.internalQueryExecutor;
                if (queryExecutor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                    throw null;
                }
                queryExecutor.execute(tracker.refreshRunnable);
            }
        }
    }

    /**
     * Executes a search on the database and returns a single query result.
     */
    public final Cursor query(SupportSQLiteQuery query) {
        // Every query goes through both checks, so calling it from the main thread always throws.
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return getOpenHelper().getWritableDatabase().query(query);
    }

    public abstract TableChangeTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    public abstract DownloadFileInfoDaoImpl getDownloadFileDao();
}
