// Stand-in for play-services-tasks' internal completion-listener entry (its lock and listener).
package tasks;

public class ListenerEntry {
    public final Object lock = new Object();
    public Object listener;
}
