// Stands for ViewCompat's private static view map, reached only by a merged library branch.
package viewsupport;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
