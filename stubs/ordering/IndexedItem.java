// Stands for a library's indexed entry, reached only by a merged library branch.
package ordering;

public class IndexedItem {
    public int index;
}
