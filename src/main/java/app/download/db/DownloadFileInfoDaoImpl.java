package app.download.db;

import androidx.lifecycle.g0_2;

import com.rennetia.app.pelrito.db.AppDatabase_Impl;

import fa.g;

import java.util.concurrent.atomic.AtomicBoolean;

import r9.i_2;

import db.sqlite.k_2;

/**
 * One instance handles one SQL statement, chosen by operation for its whole life.
 */
public final class DownloadFileInfoDaoImpl {
    // 0: insert, 1: delete by id, otherwise: delete by task id
    public final int operation;

    public final AppDatabase_Impl database;

    public final AtomicBoolean released;

    public final i_2 acquiredStatement;

    public DownloadFileInfoDaoImpl(AppDatabase_Impl appDatabaseImpl, int operation) {
        this.operation = operation;
        this.database = appDatabaseImpl;
        this.released = new AtomicBoolean(false);

        g0_2 supplier = new g0_2(2, this);
        this.acquiredStatement = new i_2(supplier);
    }

    /**
     * Indices 1 to 11 must follow the column order in the INSERT text of prepareStatement.
     * Reordering either side puts values in the wrong columns.
     */
    public static void bindEntity(
            k_2 statement, DownloadFileInfo downloadFileInfo) {
        // Bind to database
        if (downloadFileInfo.id == null) {
            statement.k(1);
        } else {
            statement.p(1, downloadFileInfo.id);
        }
        statement.p(2, downloadFileInfo.taskId);
        String url = downloadFileInfo.url;
        if (url == null) {
            statement.k(3);
        } else {
            statement.f(3, url);
        }
        String taskFilePath = downloadFileInfo.taskFilePath;
        if (taskFilePath == null) {
            statement.k(4);
        } else {
            statement.f(4, taskFilePath);
        }
        String fileName = downloadFileInfo.fileName;
        if (fileName == null) {
            statement.k(5);
        } else {
            statement.f(5, fileName);
        }
        String thumbImgUrl = downloadFileInfo.thumbImgUrl;
        if (thumbImgUrl == null) {
            statement.k(6);
        } else {
            statement.f(6, thumbImgUrl);
        }
        String finalFilePath = downloadFileInfo.finalFilePath;
        if (finalFilePath == null) {
            statement.k(7);
        } else {
            statement.f(7, finalFilePath);
        }
        statement.p(8, downloadFileInfo.doneTime);
        // The boolean is stored as integer 1 or 0.
        statement.p(9, downloadFileInfo.isVideo ? 1 : 0);
        statement.p(10, downloadFileInfo.duration);
        statement.p(11, downloadFileInfo.orderId);
    }

    public final k_2 prepareStatement() {
        this.database.a();
        this.database.b();
        // Any operation value other than 0 or 1 selects the delete by task_id. The two delete
        // statements bind one value at index 1.
        return this.database.g().w().i(
            this.operation == 0
                ? "INSERT OR ABORT INTO `down_file_info` (`id`,`task_id`,`url`,`task_file_path`,`file_name`,`thumb_img`,`final_file_path`,`done_time`,`is_video`,`duration`,`order_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

                : this.operation == 1
                    ? "DELETE FROM `down_file_info` WHERE `id` = ?"

                    : "DELETE FROM down_file_info WHERE task_id = ?"
        );
    }

    public final void release(k_2 statement) {
        g.e("statement", statement);
        // Only the statement held in acquiredStatement resets released; any other statement passed
        // in leaves the flag unchanged.
        if (statement == this.acquiredStatement.getValue()) {
            this.released.set(false);
        }
    }
}
