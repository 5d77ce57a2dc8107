// Stands for a library's prioritised queue entry, reached only by a merged library branch.
package entries;

public class PriorityEntry {
    public int priority;
}
