/*
 * Wraps a heap ByteBuffer whose backing array an InputStream reads into directly, and counts the
 * bytes read across all calls.
 */
package buffer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** One worker's read buffer: each read fills data from position 0, ready to be flipped. */
public final class ReadBuffer {
    public final ByteBuffer data;
    /** Bytes read through this buffer so far. */
    public long bufferOffset;

    public ReadBuffer(int size) {
        data = ByteBuffer.allocate(size);
    }

    /** Reads at most remaining bytes (no bound when remaining is negative); -1 at the end. */
    public int read(InputStream in, long remaining) throws IOException {
        data.clear();
        int max = data.capacity();
        // Example: capacity 32768 with remaining 1000 reads at most 1000 bytes; remaining 0 asks
        // the stream for 0 bytes.
        if (remaining >= 0 && remaining < max) {
            max = (int) remaining;
        }
        int read = in.read(data.array(), 0, max);
        // On a result of 0 or -1 the position stays 0 and bufferOffset is unchanged.
        if (read > 0) {
            data.position(read);
            bufferOffset += read;
        }
        return read;
    }
}
