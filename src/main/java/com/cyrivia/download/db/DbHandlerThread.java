/*
 * A HandlerThread that only passes its name and priority to super.
 */
package com.cyrivia.download.db;

import android.os.HandlerThread;

public final class DbHandlerThread extends HandlerThread {
    public DbHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
