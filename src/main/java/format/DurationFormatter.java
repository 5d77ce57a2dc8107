/*
 * Static text helpers for times: a fixed date pattern and a duration formatter that splits
 * milliseconds into hours, minutes and seconds.
 */
package format;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time texts of the grids: a video length in milliseconds as "m:ss" or "h:mm:ss".
 */
public final class DurationFormatter {
    /**
     * The US locale keeps the digits ASCII whatever the device language is.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DurationFormatter() {
    }

    public static String formatDuration(long durationMs) {
        // Negative input counts as 0 and fractions of a second are dropped. So 3,725,000 gives
        // 3725 s, shown as "1:02:05"; 65,000 gives "1:05"; 1,999 gives "0:01"; -5 gives "0:00".
        long totalSeconds = Math.max(0L, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
