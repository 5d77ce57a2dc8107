/*
 * One static map, created on first class load and never replaced.
 */
package app.video;

import java.util.LinkedHashMap;

public abstract class VideoInfoRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
