// Stands for firebase-components' package-private OptionalProvider.
package firebase.components;

import com.google.firebase.inject.Deferred;

public class OptionalProvider {
    public static final Object d = new Object();
    public Deferred.DeferredHandler a;
    public Object b = d;
}
