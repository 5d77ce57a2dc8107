/*
 * Keeps a bounded, shared record of the most recent Drawee events through the single static
 * instance. log adds an event and evicts older ones when the queue is full. toString prints what
 * is currently held, oldest first.
 */
package drawee;

import com.facebook.drawee.components.DraweeEventTracker;

import java.util.concurrent.ArrayBlockingQueue;

public final class EventLogger {

    public static final boolean ENABLED;
    public static final EventLogger instance;
    public final ArrayBlockingQueue events;
    static {
        instance = new EventLogger();
        ENABLED = true;
    }

    public EventLogger() {
        // Capacity is fixed at twenty, so the log never holds more than the last twenty events
        // that fit.
        this.events = new ArrayBlockingQueue(20);
    }

    @Override
    public final String toString() {
        return this.events.toString();
    }

    public final void log(final DraweeEventTracker.Event event) {
        if (!ENABLED)
            return;

        // When the queue is full, drop the oldest events to make room.
        for (int i = 5; ; --i) {
            if (this.events.offer(event) || i <= 0) {
                return;
            }

            this.events.poll();
        }
    }
}
