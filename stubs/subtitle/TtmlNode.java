// Stands for Media3's package-private TtmlNode (the members TtmlSubtitle calls).
package subtitle;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Methods here do nothing; Media3's walk the node tree to fill their outputs.
 */
public class TtmlNode {
    public String region;

    public void collectEventTimes(TreeSet<Long> out, boolean descendsPNode) {
    }

    public void collectImages(long timeUs, String regionId, List out) {
    }

    public void collectText(long timeUs, boolean descendsPNode, String regionId, TreeMap out) {
    }

    public void applyStyles(long timeUs, Map globalStyles, Map regionMap, String regionId, Map builders) {
    }
}
