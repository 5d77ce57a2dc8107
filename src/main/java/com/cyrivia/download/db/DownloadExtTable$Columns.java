/*
 * Position and column-name pairs for a four-column table keyed by id and task_id.
 */
package com.cyrivia.download.db;

public enum DownloadExtTable$Columns {
    ID(0, "id"),
    TASK_ID(1, "task_id"),
    EXT_KEY(2, "ext_key"),
    EXT_MAP(3, "ext_value");

    final int index;
    final String name;

    DownloadExtTable$Columns(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
