package com.cyrivia.lazy;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Provider that forwards every request to a delegate assigned after construction.
 */
public final class DelegatingProvider<T> implements Provider<T> {
  public static final Deferred.DeferredHandler<Object> DEFAULT_HOLDER = provider -> { };
  public static final Provider<Object> DEFAULT_FACTORY = () -> null;

  /**
   * Must be assigned before the first get, which otherwise throws NullPointerException.
   */
  public volatile Provider<T> delegate;

  public Deferred.DeferredHandler<T> holder;

  @Override
  public T get() {
    return delegate.get();
  }

}
