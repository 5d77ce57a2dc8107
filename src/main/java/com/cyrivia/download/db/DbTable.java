package com.cyrivia.download.db;

import android.database.Cursor;

/**
 * prefix and tableName are fixed at construction. Subclasses supply the selection arguments and
 * the row mapping.
 */
public abstract class DbTable {
    public final String prefix;
    public final String tableName;

    public DbTable(String prefix, String tableName) {
        this.prefix = prefix;
        this.tableName = tableName;
    }

    /**
     * The default is no ordering.
     */
    public String orderBy() {
        return null;
    }

    public abstract String[] selectionArgs();

    public abstract Object readRow(Cursor cursor);
}
