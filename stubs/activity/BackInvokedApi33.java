// Stands for androidx.activity's API-33 helper; hands on to Activity.getOnBackInvokedDispatcher().
package activity;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokedApi33 {
    private BackInvokedApi33() {
    }

    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
