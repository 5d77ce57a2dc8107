/*
 * Shared video id to VideoInfo map; callers synchronize on the map itself.
 */
package app.video;

import java.util.LinkedHashMap;

public abstract class VideoInfoCache {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
