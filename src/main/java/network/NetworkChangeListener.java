/*
 * Single-method callback that receives the new NetworkType on each change.
 */
package network;

import com.cyrivia.download.network.NetworkType;

/** Told by the network monitor when the kind of network changes. */
public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType networkType);
}
