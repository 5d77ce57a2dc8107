/*
 * One-method contract through which an event pushes what it carries into the given page callback.
 */
package app.download.list;

/**
 * Hands its stored entries to a page callback.
 */
public interface DownloadPageEvent {
    void deliverTo(DownloadPageCallback downloadPageCallback);
}
