/*
 * Holds the database, its tracked table names and a flag that marks a refresh as queued.
 */
package roomdb;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rennetia.app.pelrito.db.AppDatabase;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Change tracker of the app database's tables: a commit queues one refresh on the query executor.
 */
public final class TableChangeTracker {
    public final AppDatabase database;
    public final String[] tableNames;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    /**
     * Running the refresh only clears the flag, so a later commit can queue another one.
     */
    public final Runnable refreshRunnable = () -> pendingRefresh.set(false);

    public TableChangeTracker(AppDatabase database, Map shadowTables, Map viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }

    /** Brings the tracking in line before a transaction; no table has observers to sync. */
    public void syncTriggers(SupportSQLiteDatabase db) {
    }
}
