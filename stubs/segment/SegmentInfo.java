// Stands for the entry-count holder of the merged library's internal segment.
package segment;

public class SegmentInfo {
    public int count;

    public void refresh() {
    }
}
