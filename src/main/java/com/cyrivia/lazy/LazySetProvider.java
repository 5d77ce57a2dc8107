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
          // Filled before it is published, so no caller sees a part of it, and a provider that
          // throws leaves the set unbuilt for the next get.
          Set<V> filled = Collections.newSetFromMap(new ConcurrentHashMap<V, Boolean>());
          for (Provider<V> provider : pendingProviders) {
            filled.add(provider.get());
          }
          instances = filled;
          pendingProviders = null;
        }
      }
    }
    return Collections.unmodifiableSet(instances);
  }
}
