package app.drm;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import util.ListenerAction;
import util.MediaUtils;

import source.ListenerAndHandler;
import source.PeriodId;

import app.download.task.DispatchTask;

/**
 * Keeps the caller's listener list itself rather than a copy, so listeners added to it later are
 * still reached.
 */
public final class EventDispatcher {
    public final int eventId;
    public final PeriodId mediaPeriodId;
    public final CopyOnWriteArrayList<ListenerAndHandler> listeners;

    public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listeners, int eventId, PeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.mediaPeriodId = mediaPeriodId;
    }

    // Posts the event to every listener on that listener's handler.
    public void dispatch(ListenerAction event) {
        // The copy-on-write iterator walks a snapshot, so adding or removing listeners during
        // dispatch neither throws nor changes this pass.
        Iterator<ListenerAndHandler> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerAndHandler next = it.next();
            MediaUtils.postOrRun(next.handler, new DispatchTask(event, 28, next.listener));
        }
    }
}
