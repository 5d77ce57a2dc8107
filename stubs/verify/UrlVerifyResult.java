// Stands for a merged library listener interface (started/finished/cancelled callbacks).
package verify;

public interface UrlVerifyResult {
    void onStarted(Object event);

    void onFinished(Object event);

    void onCancelled(Object event);
}
