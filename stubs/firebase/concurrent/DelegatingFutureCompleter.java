// Stands for firebase-common's package-private DelegatingScheduledFuture.Completer.
package firebase.concurrent;

public class DelegatingFutureCompleter {
    public void set(Object result) {
    }

    public void setException(Exception failure) {
    }
}
