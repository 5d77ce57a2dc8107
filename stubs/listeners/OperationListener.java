// Stands for a merged library listener interface (started/finished/cancelled callbacks).
package listeners;

public interface OperationListener {
    void onStarted(Object event);

    void onFinished(Object event);

    void onCancelled(Object event);
}
