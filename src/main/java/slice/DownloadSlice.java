/*
 * Mutable byte range of one task. The static split cuts a file range into up to MAX_SLICES
 * numbered slices, and the last slice takes the remainder.
 */
package slice;

import java.util.LinkedList;

/**
 * One byte range of a task, both ends inclusive. start moves forward as bytes are written, so a
 * slice whose start is past its end is done.
 */
public final class DownloadSlice {
    /** Slices are at least this long, and a file is cut in at most MAX_SLICES of them. */
    public static final long MIN_SLICE_SIZE = 256 * 1024;
    public static final int MAX_SLICES = 3;

    public final int taskId;
    public final int index;
    public long start;
    public long end;

    public DownloadSlice(int taskId, int index, long start, long end) {
        this.taskId = taskId;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    /** Bytes still to fetch. */
    public long length() {
        // A slice from 0 to 99 has 100 bytes left; once start reaches 100 it has 0.
        return end - start + 1;
    }

    /** Cuts the bytes from start up to (not including) end into numbered slices. */
    public static LinkedList<DownloadSlice> split(long start, long end, int taskId) {
        LinkedList<DownloadSlice> slices = new LinkedList<>();
        // Here end is exclusive, unlike a slice's own end, so size is the byte count. An empty or
        // inverted range gives an empty list.
        long size = end - start;
        if (size <= 0) {
            return slices;
        }
        // 1,000,000 bytes gives 1,000,000 / 262,144 = 3 slices, 100,000 bytes gives 0, raised to
        // 1, and anything at or above 786,432 bytes is capped at 3.
        long count = Math.max(1, Math.min(MAX_SLICES, size / MIN_SLICE_SIZE));
        long part = size / count;
        for (int i = 0; i < count; i++) {
            long left = start + i * part;
            // For 0 to 1,000,000 with part 333,333 the slices are 0-333332, 333333-666665 and
            // 666666-999999. The last one absorbs the remainder.
            long right = i == count - 1 ? end - 1 : left + part - 1;
            slices.add(new DownloadSlice(taskId, i, left, right));
        }
        return slices;
    }

    @Override
    public String toString() {
        return "[" + index + ":" + start + "-" + end + "]";
    }
}
