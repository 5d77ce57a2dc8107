// Stands for firebase-components' package-private OptionalProvider.
package c9;

import com.google.firebase.inject.Deferred;

public class r_2 {
    public static final Object d = new Object();
    public Deferred.DeferredHandler a;
    public Object b = d;
}
