/*
 * Subclass of ImageBase that keeps the given options and listener and sets the inherited first and
 * second fields to null.
 */
package app.media.util;

import android.content.Context;

import imagecontext.ImageOptions;
import imagecontext.ImageListener;

import imagecontext.ImageBase;

public final class ImageContext extends ImageBase {

    public final ImageListener listener;

    public final ImageOptions options;

    public ImageContext(Context paramContext,
                        ImageOptions options,
                        ImageListener listener) {
        first = null;
        second = null;
        this.listener = listener;
        this.options = options;
    }
}
