/*
 * Three column value kinds: int, long and string.
 */
package com.cyrivia.download.db;

public enum ColumnType {
    INT,
    LONG,
    STRING
}
