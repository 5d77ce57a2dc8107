/*
 * Marker subtype of Runnable that adds no methods.
 */
package com.cyrivia.download.core;

public interface TaskRunnable extends Runnable {
}
