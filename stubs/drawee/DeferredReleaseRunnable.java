// Stands for Fresco's DeferredReleaserConcurrentImpl release runnable (an anonymous class).
package drawee;

public class DeferredReleaseRunnable implements Runnable {
    public DeferredReleaseRunnable(int kind, Object owner) {
    }

    @Override
    public void run() {
    }
}
