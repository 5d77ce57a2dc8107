// Stands for Media3 NetworkTypeObserver's private TelephonyCallback (API 31).
package k1;

import android.telephony.TelephonyCallback;

public class l_2 extends TelephonyCallback {
    public l_2(n_2 observer) {
    }
}
