// Stands for a merged library's internal segment whose info holds an entry count; EMPTY is its shared empty one.
package segment;

public class Segment {
    public static final Segment EMPTY = new Segment();
    public final SegmentInfo info = new SegmentInfo();
}
