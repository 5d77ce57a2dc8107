package app.download.list;

/**
 * Hands its stored entries to a page callback.
 */
public interface CueListenerRegistry {
    void deliverTo(DownloadPageCallback downloadPageCallback);
}
