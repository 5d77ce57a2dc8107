// Stands for an unidentified library base class of the merged ImageContext holder: only its two fields are used.
package y5;

public abstract class ImageBase {
    public Object first;
    public Object second;
}
