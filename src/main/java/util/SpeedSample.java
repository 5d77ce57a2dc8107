/*
 * A plain mutable record with public fields and no behaviour.
 */
package util;

/** The running speed measure of one download; startTime -1 means not started. */
public final class SpeedSample {
    public long startTime;
    public long bytesPerSecond;
    public long totalBytes;
}
