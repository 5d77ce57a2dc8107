// Stands for Media3 NetworkTypeObserver's private executor and updateNetworkType.
package k1;

import java.util.concurrent.Executor;

public class n_2 {
    public Executor a;

    public void c(int networkType) {
    }
}
