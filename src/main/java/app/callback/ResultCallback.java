/*
 * Single-method contract for receiving the outcome object of finished background work.
 */
package app.callback;

/**
 * Told once when background work is done.
 */
public interface ResultCallback {
    void onResult(Object result);
}
