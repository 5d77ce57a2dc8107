/*
 * Static logging and text helpers that forward to a replaceable IDownloadLogger, which logs to
 * logcat by default. It also has a file-name cleaner.
 */
package logging;

import android.util.Log;

import com.cyrivia.download.utils.IDownloadLogger;

/** The download library's log and file-name helpers. logger may be replaced by the config's. */
public final class AppLogger {
    /**
     * volatile so a logger set by one thread, such as in DownloadManager's constructor, is seen by
     * worker threads.
     */
    public static volatile IDownloadLogger logger = new IDownloadLogger() {
        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    };

    private AppLogger() {
    }

    public static void debug(String tag, String msg) {
        logger.d(tag, msg);
    }

    /**
     * Same debug level as debug.
     */
    public static void log(String tag, String msg) {
        logger.d(tag, msg);
    }

    /** Text as it is stored in a database column. */
    public static String encode(String value) {
        // Returns the value unchanged.
        return value;
    }

    /** Replaces the characters a file name cannot hold with '_'. */
    public static String normalizeFileName(String name) {
        if (name == null) {
            return null;
        }
        // Trims first, then replaces each backslash, slash, colon, star, question mark, quote,
        // angle bracket, pipe or control character on its own. So " a/b:c? " becomes "a_b_c_". A
        // null name stays null.
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    public static String sanitizeFileName(String name) {
        return normalizeFileName(name);
    }
}
