/*
 * Maps query rows from one of two tables into download objects. Kind 1 reads the download table,
 * newest first, and turns each row into a DownloadTask through the store's
 * TaskFactory.createBuilder and TaskBuilder.build. Any other kind reads download_slice and gives a
 * DownloadSlice or null for each row. Both branches read columns by fixed position from the
 * matching Columns enum, so the cursor must return its columns in that order. FilteredTable
 * extends this class to change the ordering or to supply selection arguments.
 */
package com.cyrivia.download.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.cyrivia.download.ByteRange;
import com.cyrivia.download.DetectResult;
import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadPriority;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadType;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.core.NetworkPolicy;
import com.cyrivia.download.core.TaskBuilder;

import slice.DownloadSlice;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRowTable extends DbTable {
    public final DownloadDbStore database;
    // 1 reads the download table, anything else the slice table
    public final int kind;

    /**
     * The store is kept because readRow needs its taskFactory to start each task builder.
     */
    public DownloadRowTable(DownloadDbStore downloadDbStore, String selection, int kind) {
        super(selection, kind == 1 ? "download" : "download_slice");
        this.kind = kind;
        this.database = downloadDbStore;
    }

    /**
     * Kind 1 sorts by create_time DESC, newest first; other kinds fall back to DbTable's null,
     * which gives no ORDER BY.
     */
    @Override // com.cyrivia.download.db.DbTable
    public String orderBy() {
        switch (this.kind) {
            case 1:
                return DownloadTable$Columns.CREATE_TIME.name + " DESC";
            default:
                return super.orderBy();
        }
    }

    /**
     * Both branches give null, so the selection must carry its own values with no ? placeholders;
     * FilteredTable overrides this to pass arguments.
     */
    @Override // com.cyrivia.download.db.DbTable
    public String[] selectionArgs() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override // com.cyrivia.download.db.DbTable
    public final Object readRow(Cursor cursor) {
        switch (this.kind) {
            case 0:
                // Slice branch: the task id, slice index and both range ends are read by column
                // position.
                long rangeLeft = cursor.getLong(DownloadSliceTable$Columns.RANGE_LEFT.index);
                long rangeRight = cursor.getLong(DownloadSliceTable$Columns.RANGE_RIGHT.index);
                // Both ends are inclusive: only a finished slice (left past right) gives null, so
                // callers must skip null rows.
                if (rangeLeft > rangeRight) {
                    return null;
                }
                return new DownloadSlice(cursor.getInt(DownloadSliceTable$Columns.TASK_ID.index), cursor.getInt(DownloadSliceTable$Columns.SLICE_INDEX.index), rangeLeft, rangeRight);
            default:
                DownloadDbStore store = this.database;
                // Download branch: the builder starts with createBuilder's defaults, and its
                // fields are then overwritten from the row.
                TaskBuilder builder = store.taskFactory.createBuilder(store, cursor.getInt(DownloadTable$Columns.TASK_ID.index), cursor.getString(DownloadTable$Columns.URL.index));
                DownloadType intToDownloadType = DownloadType.intToDownloadType(cursor.getInt(DownloadTable$Columns.TYPE.index));
                builder.fileName = cursor.getString(DownloadTable$Columns.FILE_NAME.index);
                builder.folderPath = cursor.getString(DownloadTable$Columns.FOLDER_PATH.index);
                // Column names and builder fields match here: COOKIE fills cookie, REFERER
                // fills referer and PKG_NAME fills pkgName.
                builder.cookie = cursor.getString(DownloadTable$Columns.COOKIE.index);
                builder.referer = cursor.getString(DownloadTable$Columns.REFERER.index);
                builder.pkgName = cursor.getString(DownloadTable$Columns.PKG_NAME.index);
                builder.businessId = cursor.getString(DownloadTable$Columns.BUSINESS_ID.index);
                builder.priority = DownloadPriority.intToPriority(cursor.getInt(DownloadTable$Columns.DOWNLOAD_PRIORITY.index));
                builder.checksum = cursor.getString(DownloadTable$Columns.FILE_MD5.index);
                builder.extra = cursor.getString(DownloadTable$Columns.EXTRA.index);
                builder.fileSize = cursor.getLong(DownloadTable$Columns.FILE_SIZE.index);
                builder.retryUrl = cursor.getString(DownloadTable$Columns.RETRY_URL.index);
                // Stored ints go back to enums through each enum type's int converter, here and
                // for type, priority, status, pause reason and detect result.
                builder.networkPolicy = NetworkPolicy.intToNetworkPolicy(cursor.getInt(DownloadTable$Columns.NETWORK_POLICY.index));
                builder.type = intToDownloadType;
                builder.status = DownloadStatus.intToStatus(cursor.getInt(DownloadTable$Columns.STATUS.index));
                builder.downloadedSize = cursor.getLong(DownloadTable$Columns.DOWNLOAD_SIZE.index);
                builder.progress = cursor.getInt(DownloadTable$Columns.PROGRESS.index);
                builder.pauseReason = PauseReason.intToPauseReason(cursor.getInt(DownloadTable$Columns.PAUSE_REASON.index));
                // Error code 0 means no error: errorDetail is then left unset and err_msg is not
                // read.
                int errorCode = cursor.getInt(DownloadTable$Columns.ERROR_CODE.index);
                if (errorCode != 0) {
                    builder.errorDetail = new DownloadErrorDetail(errorCode, cursor.getString(DownloadTable$Columns.ERROR_MSG.index));
                }
                builder.createTime = cursor.getLong(DownloadTable$Columns.CREATE_TIME.index);
                builder.doneTime = cursor.getLong(DownloadTable$Columns.DONE_TIME.index);
                builder.remoteFileSize = cursor.getLong(DownloadTable$Columns.REMOTE_FILE_SIZE.index);
                builder.remoteMd5 = cursor.getString(DownloadTable$Columns.REMOTE_MD5.index);
                builder.eTag = cursor.getString(DownloadTable$Columns.E_TAG.index);
                // UNIQUE_ID holds the uniqueId value built in buildTask. TEMP_FILE_NAME holds
                // storedFileName.
                builder.uniqueId = cursor.getString(DownloadTable$Columns.UNIQUE_ID.index);
                builder.storedFileName = cursor.getString(DownloadTable$Columns.TEMP_FILE_NAME.index);
                builder.detectResult = DetectResult.intToDetectResult(cursor.getInt(DownloadTable$Columns.DETECT_RESULT.index));
                builder.realPath = cursor.getString(DownloadTable$Columns.REAL_PATH.index);
                builder.runPath = cursor.getString(DownloadTable$Columns.RUN_PATH.index);
                builder.stage = cursor.getInt(DownloadTable$Columns.STAGE.index);
                // The IS_POST column fills isPost. Only 1 counts as true.
                builder.isPost = cursor.getInt(DownloadTable$Columns.IS_POST.index) == 1;
                builder.postData = cursor.getString(DownloadTable$Columns.POST_DATA.index);
                // POST_DATA fills postData and SUMMARY fills summary.
                builder.summary = cursor.getString(DownloadTable$Columns.SUMMARY.index);
                builder.host = cursor.getString(DownloadTable$Columns.HOST.index);
                // Offset and length from two columns become one ByteRange, the same field that
                // buildTask copies from DownloadInfo.
                long byteOffset = cursor.getLong(DownloadTable$Columns.BYTE_OFFSET.index);
                long byteLength = cursor.getLong(DownloadTable$Columns.BYTE_LENGTH.index);
                builder.byteRange = new ByteRange(byteOffset, byteLength);
                // ext_map holds a JSON array of objects with k and v, so [{"k":"a","v":"1"}] gives
                // a map of a to 1.
                String extMapJson = cursor.getString(DownloadTable$Columns.EXT_MAP.index);
                HashMap extras = null;
                if (!TextUtils.isEmpty(extMapJson)) {
                    try {
                        JSONArray entries = new JSONArray(extMapJson);
                        int length = entries.length();
                        HashMap parsed = new HashMap();
                        for (int i = 0; i < length; i++) {
                            JSONObject entry = entries.getJSONObject(i);
                            if (entry != null) {
                                // Entries with an empty or missing k are skipped, a missing v
                                // becomes an empty string, and a repeated key keeps its last
                                // value.
                                String key = entry.optString("k");
                                String value = entry.optString("v");
                                if (!TextUtils.isEmpty(key)) {
                                    parsed.put(key, value);
                                }
                            }
                        }
                        // extras is assigned only after the whole array parses, so a JSONException
                        // from any element, such as an entry that is not an object, leaves extras
                        // null and drops every entry.
                        extras = parsed;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // extras is null, not an empty map, when the column is empty or the JSON is bad.
                builder.extras = extras;
                return builder.build();
        }
    }
}
