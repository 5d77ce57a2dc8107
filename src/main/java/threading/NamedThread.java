/*
 * Numbers are taken under a class-wide lock, so two threads built at once never get the same name.
 */
package threading;

/** A plain thread named down_thread-N. */
public final class NamedThread extends Thread {
    private static int count;

    public NamedThread(Runnable runnable) {
        super(runnable, "down_thread-" + next());
    }

    private static synchronized int next() {
        return ++count;
    }
}
