/*
 * Position and column-name pairs for the download_slice table; readRow reads the task, slice index
 * and range columns by these positions.
 */
package com.cyrivia.download.db;

public enum DownloadSliceTable$Columns {
    ID(0, "id"),
    TASK_ID(1, "task_id"),
    SLICE_INDEX(2, "index_id"),
    RANGE_LEFT(3, "range_left"),
    RANGE_RIGHT(4, "RANGE_RIGHT");
    
    public final int index;
    public final String name;

    DownloadSliceTable$Columns(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
