/*
 * Empty interface implemented by DownloadDbStore; it declares no members.
 */
package com.cyrivia.download.db;

public interface DownloadStoreApi {
}
