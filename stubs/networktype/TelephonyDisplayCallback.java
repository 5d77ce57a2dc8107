// Stands for Media3 NetworkTypeObserver's private TelephonyCallback (API 31).
package networktype;

import android.telephony.TelephonyCallback;

public class TelephonyDisplayCallback extends TelephonyCallback {
    /**
     * Observer is ignored here; Media3's callback reports display-info changes to it.
     */
    public TelephonyDisplayCallback(NetworkTypeObserverInternals observer) {
    }
}
