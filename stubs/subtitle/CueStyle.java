// Stands for Media3's package-private TtmlRegion.
package subtitle;

public class CueStyle {
    public float line, position, width, height, textSize;
    public int lineType, lineAnchor, textSizeType, verticalType;
}
