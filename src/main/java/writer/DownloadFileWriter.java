/*
 * One random-access temp file is shared by the workers of a task. open sets up the channel, and
 * workers call write with absolute positions, so no worker moves a file pointer that another one
 * depends on. flush forces content to storage, and commit closes the file and then renames it into
 * place. The channel reference is read and swapped only under the object's lock, but the writes
 * themselves run outside it, so workers do not wait on each other.
 */
package writer;

import com.cyrivia.download.DownloadErrorCode;
import com.cyrivia.download.core.DownloadException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The temp file that all workers of one task write into, each at its own offset. commit() moves
 * it to the final path.
 */
public final class DownloadFileWriter {
    public int taskId;
    private File file;
    private RandomAccessFile randomAccessFile;
    private FileChannel channel;

    /** Opens (or reopens) the temp file without cutting what it holds. */
    public synchronized void open(File file) {
        // Closing first drops any earlier handle before a new one is made. Mode "rw" keeps the
        // existing bytes, so a resumed download writes over its earlier file.
        close();
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            this.file = file;
        } catch (IOException e) {
            throw new DownloadException(DownloadErrorCode.ERR_OPEN_TEMP_FILE, e.getMessage());
        }
    }

    /** Writes the buffer's remaining bytes at position and returns how many were written. */
    public int write(ByteBuffer buffer, long position) throws IOException {
        FileChannel fileChannel;
        synchronized (this) {
            fileChannel = channel;
        }
        if (fileChannel == null) {
            throw new DownloadException(DownloadErrorCode.ERR_CHANNEL_IS_CLOSED, "channel is closed");
        }
        int written = 0;
        // A channel write may take fewer bytes than remain, so each pass starts at position plus
        // the bytes written so far; for example, 8192 bytes at 1000 written as 5000 and then 3192
        // land at 1000 and 6000.
        while (buffer.hasRemaining()) {
            written += fileChannel.write(buffer, position + written);
        }
        return written;
    }

    /** A worker is done with the file; the channel stays open for the others until close(). */
    public void release() {
    }

    public synchronized void flush() throws IOException {
        if (channel != null) {
            channel.force(false);
        }
    }

    public synchronized void close() {
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fields are cleared even when close threw, so a later write reports a closed channel.
        randomAccessFile = null;
        channel = null;
    }

    /** Closes the temp file and renames it to fullPath, replacing any file there. */
    public synchronized boolean commit(String fullPath) {
        close();
        if (file == null) {
            throw new DownloadException(DownloadErrorCode.ERR_NO_FILE, "no temp file");
        }
        File target = new File(fullPath);
        if (target.exists()) {
            target.delete();
        }
        if (!file.renameTo(target)) {
            throw new DownloadException(DownloadErrorCode.ERR_RENAME_FILE, "rename " + file + " to " + target + " failed");
        }
        return true;
    }
}
