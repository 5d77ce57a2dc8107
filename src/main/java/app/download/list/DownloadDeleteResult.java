/*
 * Value object pairing a list of download items with a flag saying whether both the record and the
 * file are to be deleted; equality, hashing and the string form all use both fields.
 */
package app.download.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DownloadDeleteResult {
    public final boolean deleteRecordAndFile;
    public final List<DownloadItem> dataList;

    /**
     * Stores the list reference itself, so later changes to the caller's list change this result's
     * equals and hashCode.
     */
    public DownloadDeleteResult(ArrayList<DownloadItem> dataList, boolean deleteRecordAndFile) {
        this.deleteRecordAndFile = deleteRecordAndFile;
        this.dataList = dataList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DownloadDeleteResult) {
                DownloadDeleteResult downloadDeleteResult = (DownloadDeleteResult) obj;
                if (this.deleteRecordAndFile == downloadDeleteResult.deleteRecordAndFile && Objects.equals(this.dataList, downloadDeleteResult.dataList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Needs a non-null dataList; the flag's hash is weighted by 31 before the list's hash is
        // added.
        return this.dataList.hashCode() + (Boolean.hashCode(this.deleteRecordAndFile) * 31);
    }

    public final String toString() {
        return "DownloadDeleteResult(deleteRecordAndFile=" + this.deleteRecordAndFile + ", dataList=" + this.dataList + ")";
    }
}
