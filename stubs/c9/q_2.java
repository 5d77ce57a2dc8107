// Stands for firebase-components' package-private LazySet.
package c9;

import java.util.Set;

public class q_2 {
    public Set a;
    public Set b;
}
