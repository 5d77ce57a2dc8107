// Stands for Media3's package-private TtmlStyle (a TTML style that merges another into itself).
package f3;

public final class Metadata {
    public Metadata merge(Metadata other) {
        return this;
    }
}
