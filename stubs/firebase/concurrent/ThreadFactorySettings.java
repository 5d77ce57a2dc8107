// Stands for firebase-common's package-private CustomThreadFactory settings (priority, policy).
package firebase.concurrent;

import android.os.StrictMode;

public class ThreadFactorySettings {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}
