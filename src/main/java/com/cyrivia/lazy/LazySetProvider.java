package com.cyrivia.lazy;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the set once, on the first get. pendingProviders must be set before that call and is
 * dropped afterwards.
 */
public final class LazySetProvider<V>
  // Guarded By "this"
  implements Provider<Set<V>>
{
  public volatile Set<Provider<V>> pendingProviders;
  public volatile Set<V> instances;

  @Override
  public final Set<V> get() {
    if (instances == null) {
      synchronized (this) {
        // Rechecked under the lock so that two racing callers fill the set only once.
        if (instances == null) {
          instances = Collections.newSetFromMap(new ConcurrentHashMap<V, Boolean>());
          for (Provider<V> provider : pendingProviders) {
            instances.add(provider.get());
          }
          pendingProviders = null;
        }
      }
    }
    return Collections.unmodifiableSet(instances);
  }
}
