// Stands for a library's timestamped item, reached only by a merged library branch.
package timestamps;

public interface TimedItem {
    long getTime();
}
