// Stands for an unidentified library listener type that the merged ImageContext holder keeps; no members are called.
package imagecontext;

public interface ImageListener {
}
