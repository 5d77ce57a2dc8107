package com.cyrivia.lazy;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;

/**
 * The publisher handed to a component that may not publish: it drops every event.
 */
public final class EmptyProvider implements Publisher {

  @Override
  public void publish(Event<?> event) {
  }

}
