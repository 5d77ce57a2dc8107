// Stands for Media3's package-private TtmlStyle (a TTML style that merges another into itself).
package subtitle;

public final class TtmlStyle {
    /**
     * Ignores other here; Media3's takes on its attributes.
     */
    public TtmlStyle merge(TtmlStyle other) {
        return this;
    }
}
