/*
 * Immutable record of a file's name, modification time in milliseconds, size in bytes and path,
 * built by FileDetailLoader; the getters return the fields unchanged.
 */
package detail;

/**
 * What the details dialog shows of a saved file.
 */
public final class FileDetail {
    public final String name;
    public final long lastModified;
    public final long size;
    public final String path;

    public FileDetail(String name, long lastModified, long size, String path) {
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    /** Milliseconds since the epoch. */
    public long getLastModified() {
        return lastModified;
    }

    public long length() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
