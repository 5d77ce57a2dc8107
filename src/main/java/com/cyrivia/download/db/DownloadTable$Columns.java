/*
 * Position and column-name pairs for the download table. readRow calls cursor getters with these
 * indexes, so positions 0 to 38 must match the column order the query returns. orderBy builds its
 * create_time clause from CREATE_TIME.name.
 */
package com.cyrivia.download.db;

public enum DownloadTable$Columns {
    TASK_ID(0, "id"),
    URL(1, "url"),
    FILE_NAME(2, "file_name"),
    FOLDER_PATH(3, "folder_path"),
    COOKIE(4, "cookie"),
    REFERER(5, "referer"),
    PKG_NAME(6, "pkg_name"),
    BUSINESS_ID(7, "business_id"),
    DOWNLOAD_PRIORITY(8, "priority"),
    FILE_MD5(9, "c_file_md5"),
    NETWORK_POLICY(10, "network_policy"),
    EXTRA(11, "extra"),
    FILE_SIZE(12, "c_file_size"),
    RETRY_URL(13, "retry_url"),
    TYPE(14, "task_type"),
    STATUS(15, "status"),
    DOWNLOAD_SIZE(16, "down_size"),
    PROGRESS(17, "progress"),
    PAUSE_REASON(18, "reason"),
    ERROR_CODE(19, "err_code"),
    ERROR_MSG(20, "err_msg"),
    CREATE_TIME(21, "create_time"),
    DONE_TIME(22, "done_time"),
    REMOTE_FILE_SIZE(23, "r_file_size"),
    REMOTE_MD5(24, "r_file_md5"),
    E_TAG(25, "e_tag"),
    UNIQUE_ID(26, "unique_id"),
    TEMP_FILE_NAME(27, "tmp_file_name"),
    DETECT_RESULT(28, "detect_result"),
    REAL_PATH(29, "real_path"),
    RUN_PATH(30, "run_path"),
    STAGE(31, "stage"),
    IS_POST(32, "is_post"),
    POST_DATA(33, "post_data"),
    SUMMARY(34, "summary"),
    HOST(35, "host"),
    BYTE_OFFSET(36, "b_offset"),
    BYTE_LENGTH(37, "b_length"),
    EXT_MAP(38, "ext_map"),
    /**
     * readRow reads indexes up to 38 and never reads this one.
     */
    TAIL(39, "tail_not_db_item");
    
    public final int index;
    public final String name;

    DownloadTable$Columns(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
