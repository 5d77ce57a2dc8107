// Stands for Media3 NetworkTypeObserver's private executor and updateNetworkType.
package networktype;

import java.util.concurrent.Executor;

public class NetworkTypeObserverInternals {
    public Executor executor;

    /**
     * Empty here; Media3's records the type and notifies listeners.
     */
    public void updateNetworkType(int networkType) {
    }
}
