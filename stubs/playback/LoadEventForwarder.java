// Stands for Media3 MediaSourceList's private ForwardingEventListener, reached only by a merged library branch.
package playback;

public class LoadEventForwarder {
    public EventSource owner;
}
