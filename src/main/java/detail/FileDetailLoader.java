/*
 * Builds a FileDetail from the file system or from a single MediaStore row, depending on whether
 * the given text is a content URI.
 */
package detail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class FileDetailLoader {
    private FileDetailLoader() {
    }

    /**
     * Name, date, size and path of a saved file (a MediaStore content URI or a file path); null
     * when it is not found.
     */
    public static FileDetail load(Context context, String path) {
        // path must not be null, since startsWith is called on it. Any text without the content
        // scheme is treated as a file path.
        if (!path.startsWith("content://")) {
            File file = new File(path);
            return file.exists() ? new FileDetail(file.getName(), file.lastModified(), file.length(), file.getAbsolutePath()) : null;
        }
        String[] columns = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return. The resolver may give null instead
        // of a cursor, which counts as not found.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(path), columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Indices 0 to 3 follow the order of the columns array. DATA can be null, and then the
            // content URI is kept as the path.
            String data = cursor.getString(3);
            // DATE_MODIFIED is in seconds.
            return new FileDetail(cursor.getString(0), cursor.getLong(1) * 1000, cursor.getLong(2), data != null ? data : path);
        }
    }
}
