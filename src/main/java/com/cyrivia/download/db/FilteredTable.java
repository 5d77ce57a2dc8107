package com.cyrivia.download.db;

import java.io.Serializable;

/**
 * Always reads the download table, because it passes 1 to super. valueKind picks which query part
 * value replaces. The other part keeps the download-table default.
 */
public final class FilteredTable extends DownloadRowTable {
    // 0: value is the order-by clause, 1: value is the selection arguments
    public final int valueKind;
    public final Serializable value;

    public FilteredTable(DownloadDbStore downloadDbStore, String selection, Serializable value, int valueKind) {
        super(downloadDbStore, selection, 1);
        this.valueKind = valueKind;
        this.value = value;
    }

    @Override // com.cyrivia.download.db.DownloadRowTable, com.cyrivia.download.db.DbTable
    public String orderBy() {
        switch (this.valueKind) {
            case 0:
                // value must be a String when valueKind is 0 and a String[] when it is 1. Any other
                // type throws ClassCastException.
                return (String) this.value;
            default:
                return super.orderBy();
        }
    }

    @Override // com.cyrivia.download.db.DownloadRowTable, com.cyrivia.download.db.DbTable
    public String[] selectionArgs() {
        switch (this.valueKind) {
            case 1:
                return (String[]) this.value;
            default:
                return super.selectionArgs();
        }
    }
}
