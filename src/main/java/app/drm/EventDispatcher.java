/*
 * Sends events to listeners, each paired with its own Handler, and carries an eventId and a
 * MediaPeriodId alongside them. The listener list is the one passed in, not a copy, so changes
 * made through that list are seen by later dispatches.
 */
package app.drm;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import source.ListenerAndHandler;

import app.download.task.DispatchTask;

public final class EventDispatcher {
    public final int eventId;
    public final MediaPeriodId mediaPeriodId;
    public final CopyOnWriteArrayList<ListenerAndHandler> listeners;

    public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listeners, int eventId, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.mediaPeriodId = mediaPeriodId;
    }

    // Posts the event to every listener on that listener's handler.
    public void dispatch(Consumer event) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
        // meanwhile do not disturb this pass.
        Iterator<ListenerAndHandler> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerAndHandler next = it.next();
            // postOrRun runs the task at once when called on the handler's thread and posts it
            // otherwise.
            Util.postOrRun(next.handler, new DispatchTask(event, 28, next.listener));
        }
    }
}
