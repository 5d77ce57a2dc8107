package db.sqlite;

import android.database.sqlite.SQLiteStatement;

import database.SqliteBinder;

/**
 * Keeps the program typed as SQLiteStatement so update or delete can run after the inherited bind
 * calls.
 */
public final class SqliteStatementBinder extends SqliteProgramBinder implements SqliteBinder {

    public final SQLiteStatement statement;

    public SqliteStatementBinder(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    /**
     * Returns the number of rows the statement changed.
     */
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
