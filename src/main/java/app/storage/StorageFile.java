/*
 * Wraps a saved file as either a content URI or a File, and deletes it through whichever one is
 * set.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A saved file: a MediaStore content URI or a plain file path.
 */
public final class StorageFile {
    public final Context context;
    public final Uri uri;
    public final File file;

    public StorageFile(Context context, Uri uri, File file) {
        this.context = context;
        this.uri = uri;
        this.file = file;
    }

    public boolean delete() {
        // The URI wins when both are set, and a resolver delete counts as success only if at least
        // one row was removed.
        if (this.uri != null) {
            return this.context.getContentResolver().delete(this.uri, null, null) > 0;
        }
        return this.file.delete();
    }
}
