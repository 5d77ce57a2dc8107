// Stands for Media3's AudioRendererEventListener.EventDispatcher internals (its private listener).
package app.download.task;

public class i0_2 {
    public o1.y_2 b;
}
