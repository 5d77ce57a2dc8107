// Stands for Media3's package-private TtmlRegion.
package subtitle;

public class TtmlRegion {
    public float line, position, width, height, textSize;
    public int lineType, lineAnchor, textSizeType, verticalType;
}
