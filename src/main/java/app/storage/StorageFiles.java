/*
 * Turns a stored path string into a StorageFile, choosing URI or File by the path's prefix.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class StorageFiles {
    private StorageFiles() {
    }

    /**
     * The saved file at path (a content:// URI or a file path); null when a plain file does not
     * exist.
     */
    public static StorageFile fromPath(Context context, String path) {
        // Content URIs are returned without an existence check, and the prefix test is
        // case-sensitive.
        if (path.startsWith("content://")) {
            return new StorageFile(context, Uri.parse(path), null);
        }
        File file = new File(path);
        return file.exists() ? new StorageFile(context, null, file) : null;
    }
}
