/*
 * Immutable value set once by the constructor; nothing is checked or changed here.
 */
package mainstate;

/**
 * Result of MainViewModel.parseUrl: the URL found (or the text as given), the error message, and
 * whether a valid URL was found.
 */
public final class UrlVerifyResult {
    public final String url;
    public final String error;
    public final boolean isValid;

    public UrlVerifyResult(String url, String error, boolean isValid) {
        this.url = url;
        this.error = error;
        this.isValid = isValid;
    }
}
