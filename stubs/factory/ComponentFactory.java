// Stands for Fresco's DeferredReleaserConcurrentImpl release runnable (an anonymous class).
package factory;

public class ComponentFactory implements Runnable {
    public ComponentFactory(int kind, Object owner) {
    }

    @Override
    public void run() {
    }
}
