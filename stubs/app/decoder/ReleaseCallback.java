// Stands for Media3 CeaDecoder's output-buffer owner lambda (this::releaseOutputBuffer), merged by R8 into one class with a kind.
package app.decoder;

public final class ReleaseCallback {
    public final int kind;
    public final Object owner;

    public ReleaseCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
