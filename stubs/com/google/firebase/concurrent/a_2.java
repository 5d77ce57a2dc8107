// Stands for firebase-common's package-private CustomThreadFactory settings (priority, policy).
package com.google.firebase.concurrent;

import android.os.StrictMode;

public class a_2 {
    public int c;
    public StrictMode.ThreadPolicy d;
}
