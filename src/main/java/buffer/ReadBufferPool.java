/*
 * Keeps one 32 KB ReadBuffer per worker id, created on first acquire and dropped on release, with
 * both methods locking the pool.
 */
package buffer;

import android.util.SparseArray;

/** Hands each worker its own read buffer, keyed by worker id, until it gives it back. */
public final class ReadBufferPool {
    public static final int BUFFER_SIZE = 32 * 1024;
    private final SparseArray<ReadBuffer> buffers = new SparseArray<>();

    public synchronized ReadBuffer acquire(int workerId) {
        ReadBuffer buffer = buffers.get(workerId);
        if (buffer == null) {
            buffer = new ReadBuffer(BUFFER_SIZE);
            buffers.put(workerId, buffer);
        }
        return buffer;
    }

    public synchronized void release(int workerId) {
        // After release, the next acquire for that id builds a new buffer whose bufferOffset
        // starts at 0.
        buffers.remove(workerId);
    }
}
