// Stands for firebase-common's package-private DelegatingScheduledFuture.Completer.
package firebase.concurrent;

public class DelegatingFutureCompleter {
    public void j(Object result) {
    }

    public void k(Exception failure) {
    }
}
