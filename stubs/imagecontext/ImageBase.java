// Stands for an unidentified library base class of the merged ImageContext holder: only its two fields are used.
package imagecontext;

public abstract class ImageBase {
    public Object first;
    public Object second;
}
