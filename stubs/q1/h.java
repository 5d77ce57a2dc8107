// Stands for a Media3 AudioRendererEventListener.EventDispatcher lambda.
package q1;

public class h implements Runnable {
    public h(Object dispatcher, Object argument, int kind) {
    }

    @Override
    public void run() {
    }
}
