// Stands for Room's private TableInfo readers (readForeignKeyFieldMappings, readIndex in androidx.room.util.TableInfoKt).
package dbutil;

import android.database.Cursor;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public final class SchemaReader {
    public static List readForeignKeyColumns(Cursor cursor) {
        ArrayList<TableInfo.ForeignKeyWithSequence> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(new TableInfo.ForeignKeyWithSequence(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getInt(cursor.getColumnIndex("seq")), cursor.getString(cursor.getColumnIndex("from")),
                    cursor.getString(cursor.getColumnIndex("to"))));
        }
        Collections.sort(result);
        return result;
    }

    public static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        try (Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)")) {
            int seqnoColumnIndex = cursor.getColumnIndex("seqno");
            int cidColumnIndex = cursor.getColumnIndex("cid");
            int nameColumnIndex = cursor.getColumnIndex("name");
            int descColumnIndex = cursor.getColumnIndex("desc");
            if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                return null;
            }
            TreeMap<Integer, String> columns = new TreeMap<>();
            TreeMap<Integer, String> orders = new TreeMap<>();
            while (cursor.moveToNext()) {
                if (cursor.getInt(cidColumnIndex) < 0) {
                    continue;
                }
                int seq = cursor.getInt(seqnoColumnIndex);
                columns.put(seq, cursor.getString(nameColumnIndex));
                orders.put(seq, cursor.getInt(descColumnIndex) > 0 ? "DESC" : "ASC");
            }
            return new TableInfo.Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        }
    }
}
