// Stands for firebase-common's package-private CustomThreadFactory settings (priority, policy).
package firebase.concurrent;

import android.os.StrictMode;

public class ThreadFactorySettings {
    public int c;
    public StrictMode.ThreadPolicy d;
}
