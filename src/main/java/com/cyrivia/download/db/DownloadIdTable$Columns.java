/*
 * Position and column-name pairs for a two-column table of t_id and time.
 */
package com.cyrivia.download.db;

public enum DownloadIdTable$Columns {
    ID(0, "t_id"),
    TIME(1, "time");
    
    public final int index;
    public final String name;

    DownloadIdTable$Columns(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
