// Stands for firebase-components' package-private LazySet.
package firebase.components;

import java.util.Set;

public class LazySet {
    public Set providers;
    public Set actualSet;
}
