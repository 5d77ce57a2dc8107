// Stands for an unidentified library options type that the merged ImageContext holder keeps; no members are called.
package imagecontext;

public class ImageOptions {
}
