// Stands for a Media3 analytics-collector internal holding its event dispatcher, reached only by a merged library branch.
package playback;

import events.EventDispatcher;

public class EventSource {
    public EventDispatcher dispatcher;
}
