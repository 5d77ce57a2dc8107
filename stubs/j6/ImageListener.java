// Stands for an unidentified library listener type that the merged ImageContext holder keeps; no members are called.
package j6;

public interface ImageListener {
}
