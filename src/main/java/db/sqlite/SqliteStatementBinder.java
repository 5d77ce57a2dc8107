/*
 * Gives a framework SQLiteStatement the SupportSQLiteStatement interface. The inherited binder
 * forwards the bind calls, and this class forwards execute and the simple queries to the same
 * statement. The compile factory asks a SupportSQLiteDatabase to compile the SQL and then reads
 * the framework statement out of the result by reflection. Callers use compile, bind values
 * through the inherited methods, run one of the execute or query methods, and finally close.
 */
package db.sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import java.lang.reflect.Field;

public final class SqliteStatementBinder extends SqliteProgramBinder implements SupportSQLiteStatement {

    public final SQLiteStatement statement;

    public SqliteStatementBinder(SQLiteStatement statement) {
        // The same statement goes to the superclass and is also kept here, so bound values and the
        // statement being executed are always the same object.
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public final void execute() {
        statement.execute();
    }

    @Override
    public final long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public final long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public final String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

    /**
     * Compiles sql on the database's own connection (so it joins that connection's transaction)
     * and keeps the framework statement typed as SQLiteStatement.
     */
    public static SqliteStatementBinder compile(SupportSQLiteDatabase database, String sql) {
        // The statement is compiled through the database itself, so the binder ties it to that
        // database's connection. The reflection below only works when the database returns a
        // FrameworkSQLiteStatement.
        SupportSQLiteStatement compiled = database.compileStatement(sql);
        try {
            // The private field "delegate" of FrameworkSQLiteStatement holds the framework
            // statement. If the field is missing or can't be read, the failure becomes an
            // IllegalStateException that carries the SQL text.
            Field field = FrameworkSQLiteStatement.class.getDeclaredField("delegate");
            field.setAccessible(true);
            return new SqliteStatementBinder((SQLiteStatement) field.get(compiled));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot compile " + sql, e);
        }
    }
}
