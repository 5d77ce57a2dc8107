/*
 * Single shared instance with one method that does nothing.
 */
package app.drm;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    public final void noOp() {
    }
}
