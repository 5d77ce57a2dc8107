/*
 * Holds the task, a speed figure and the slice details that logSummary reports.
 */
package com.cyrivia.download.core;

import java.util.ArrayList;

public final class RunnerStats {
    public long speed;
    public ArrayList<SliceInfo> slices;
    public DownloadTask task;
}
