package com.cyrivia.lazy;

import app.transition.Holder;
import inject.Provider;

/**
 * Provider that forwards every request to a delegate assigned after construction.
 */
public final class DelegatingProvider<T> implements Provider<T> {
  public static final Holder DEFAULT_HOLDER = new Holder(7);
  public static final ValueFactory DEFAULT_FACTORY = new ValueFactory(1);

  /**
   * Must be assigned before the first get, which otherwise throws NullPointerException.
   */
  public volatile Provider<T> delegate;

  public Holder holder;

  @Override
  public T get() {
    return delegate.get();
  }

}
