/*
 * Builds one worker's step log as a single string of tags, elapsed times and values.
 */
package com.cyrivia.download.core;

import java.util.Arrays;

/** One worker's step log ("-RUN", "-REQ", ...), kept for the runner's run path. */
public final class WorkerTrace {
    public long startTime;
    public final StringBuffer trace = new StringBuffer();

    /** Adds a step, with the ms since startTime when withTime is set. */
    public void mark(String tag, boolean withTime) {
        trace.append(tag);
        if (withTime) {
            // startTime must be set first; at its default of 0 the printed number is the whole
            // epoch time in ms.
            trace.append("(").append(System.currentTimeMillis() - startTime).append(")");
        }
    }

    /** Adds a step with its values. */
    public void event(String tag, boolean withTime, Object... values) {
        mark(tag, withTime);
        // For example, event("-REQ", false, 3, "x") appends -REQ[3, x].
        trace.append(Arrays.toString(values));
    }
}
