// Stands for the back-invoked binding of androidx.activity.OnBackPressedDispatcher (activity 1.6+: setOnBackInvokedDispatcher), which activity 1.2.4 lacks.
package activity;

import android.window.OnBackInvokedDispatcher;

public class OnBackPressedDispatcher {
    public OnBackInvokedDispatcher invokedDispatcher;
    public boolean hasEnabledCallbacks;

    /**
     * Empty here, whereas androidx registers or unregisters its back-invoked callback.
     */
    public void updateBackInvokedCallbackState(boolean shouldBeRegistered) {
    }
}
