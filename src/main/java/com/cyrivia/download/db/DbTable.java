package com.cyrivia.download.db;

import android.database.Cursor;

/**
 * selection and tableName are fixed at construction. Subclasses supply the selection arguments and
 * the row mapping.
 */
public abstract class DbTable {
    public final String selection;
    public final String tableName;

    public DbTable(String selection, String tableName) {
        this.selection = selection;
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
