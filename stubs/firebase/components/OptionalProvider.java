// Stands for firebase-components' package-private OptionalProvider.
package firebase.components;

import com.google.firebase.inject.Deferred;

public class OptionalProvider {
    /**
     * In this stub the empty marker is a plain Object, unlike firebase-components, where
     * EMPTY_PROVIDER is a Provider whose get() gives null.
     */
    public static final Object EMPTY_PROVIDER = new Object();
    public Deferred.DeferredHandler handler;
    public Object delegate = EMPTY_PROVIDER;
}
