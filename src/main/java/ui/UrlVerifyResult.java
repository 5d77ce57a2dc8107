package ui;

/**
 * Told when a gallery item is tapped once.
 */
public interface UrlVerifyResult {
    void onSingleTap();
}
