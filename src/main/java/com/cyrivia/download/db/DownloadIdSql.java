/*
 * Builds once, at class load, the INSERT statement that onCreate runs to seed download_id with a
 * row of ID 1024 and TIME 0.
 */
package com.cyrivia.download.db;


public abstract class DownloadIdSql {
    public static final String C_INSERT_SQL;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ");
        sb.append("download_id");
        sb.append(" (");
        sb.append(DownloadIdTable$Columns.ID.name);
        sb.append(", ");
        C_INSERT_SQL = sb.append(DownloadIdTable$Columns.TIME.name).append(") VALUES (1024, 0);").toString();
    }
}
