/*
 * Wraps a framework SQLiteProgram as a SupportSQLiteProgram by sending each bind, clear and close
 * call straight to the one program held in delegate. No state of its own is kept, so a statement
 * subclass can reuse these binding methods while it runs the execute and query calls itself.
 */
package db.sqlite;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts an SQLiteProgram to SupportSQLiteProgram. Every call forwards unchanged, so index ranges and
 * lifetime rules are the wrapped program's own.
 */
public class SqliteProgramBinder implements SupportSQLiteProgram {

    /**
     * The wrapped program. Each method of this class and of subclasses acts on this one object, so
     * closing it ends the use of the wrapper as well.
     */
    public final SQLiteProgram delegate;

    public SqliteProgramBinder(SQLiteProgram program) {
        // A null program fails here with a NullPointerException that names the parameter
        // "delegate", rather than failing later on the first bind.
        Intrinsics.checkNotNullParameter(program, "delegate");
        this.delegate = program;
    }

    @Override
    public final void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public final void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string is rejected before it reaches the program. A caller that needs SQL NULL at
        // an index must call bindNull instead.
        Intrinsics.checkNotNullParameter(value, "value");
        SqliteProgramBinder sqliteProgramBinder = this;
        sqliteProgramBinder.delegate.bindString(index, value);
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public final void clearBindings() {
        delegate.clearBindings();
    }
}
