package app.media.util;

import android.content.Context;

import j6.DownloadManager;
import j6.ImageListener;

import y5.ImageBase;

public final class ImageContext extends ImageBase {

    public final ImageListener listener;

    public final DownloadManager options;

    /**
     * The inherited first and second start as null; paramContext is not stored.
     */
    public ImageContext(Context paramContext,
                        DownloadManager options,
                        ImageListener listener) {
        first = null;
        second = null;
        this.listener = listener;
        this.options = options;
    }
}
