// Stands for Room's androidx.room.util.CursorUtil (getColumnIndexOrThrow) under a made-up name.
package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class CursorColumns {
    private CursorColumns() {
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
