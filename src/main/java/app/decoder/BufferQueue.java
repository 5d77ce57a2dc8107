/*
 * Runs a fixed pool of reusable caption input and output buffers for a subtitle decoder. Callers
 * take one input buffer with dequeueInputBuffer, fill it and hand it back through
 * queueInputBuffer, which stamps it with a sequence number and queues it. dequeueOutputBuffer then
 * drains queued inputs in order while their time has been reached. Each input goes through the
 * subclass hooks prepareBuffer, isReady and createCacheKey before the inputs go back to the pool.
 * flush returns every queued and pending input to the pool but leaves output buffers alone.
 */
package app.decoder;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleInputBuffer;

import java.util.ArrayDeque;

import codec.Decoder;

public abstract class BufferQueue implements Decoder {
    public final ArrayDeque availableBuffers;
    public final ArrayDeque outputBuffers;
    public final ArrayDeque queuedBuffers;

    /**
     * The single input buffer handed out and not yet queued; null when none is outstanding.
     */
    public CeaInputBuffer pendingBuffer;
    public long sequenceCounter;
    public long currentPositionUs;
    public long startTimeUs;

    /**
     * Builds 10 input buffers and 2 output buffers up front, so at most 2 outputs can be out at
     * once and at most 10 inputs are in use.
     */
    public BufferQueue() {
        availableBuffers = new ArrayDeque();
        for (int i = 0; i < 10; i++) {
            availableBuffers.add(new CeaInputBuffer(1));
        }
        outputBuffers = new ArrayDeque();
        for (int i = 0; i < 2; i++) {
            ReleaseCallback releaseCallback = new ReleaseCallback(0, this);
            CeaOutputBuffer outputBuffer = new CeaOutputBuffer();
            outputBuffer.releaseCallback = releaseCallback;
            outputBuffers.add(outputBuffer);
        }
        queuedBuffers = new ArrayDeque();
        // Until a start time is set, the check in queueInputBuffer lets buffers of any time
        // through.
        startTimeUs = C.TIME_UNSET;
    }

    @Override
    public final void setOutputStartTimeUs(long timeUs) {
        startTimeUs = timeUs;
    }

    @Override
    public final void setPositionUs(long timeUs) {
        currentPositionUs = timeUs;
    }

    @Override
    public final void queueInputBuffer(SubtitleInputBuffer decoderBuffer) {
        // Only the buffer returned by the last dequeueInputBuffer may be queued.
        Assertions.checkArgument(decoderBuffer == pendingBuffer);
        CeaInputBuffer decoderInputBuffer = (CeaInputBuffer) decoderBuffer;
        // Buffers with flag 4 skip the time check and are always queued.
        if (decoderInputBuffer.hasFlag(4)) {
            decoderInputBuffer.sequenceNumber = sequenceCounter++;
            queuedBuffers.add(decoderInputBuffer);
        } else {
            long timeUs = decoderInputBuffer.timeUs;
            // Buffers earlier than the start time are dropped back into the pool. For example,
            // with startTimeUs 5000000 a buffer at 4000000 is cleared and reused, while one at
            // 5000000 is queued.
            if (timeUs == Long.MIN_VALUE || timeUs >= startTimeUs) {
                decoderInputBuffer.sequenceNumber = sequenceCounter++;
                queuedBuffers.add(decoderInputBuffer);
            } else {
                decoderInputBuffer.clear();
                availableBuffers.add(decoderInputBuffer);
            }
        }
        pendingBuffer = null;

    }

    @Override
    public final Object dequeueInputBuffer() {
        // Throws if an earlier input buffer is still held and not yet queued.
        Assertions.checkState(pendingBuffer == null);
        // Returns null rather than blocking when all 10 inputs are in use.
        if (availableBuffers.isEmpty()) {
            return null;
        }
        return pendingBuffer = (CeaInputBuffer) availableBuffers.pollFirst();
    }

    @Override
    public void flush() {
        // Sequence numbers and position restart from zero, but startTimeUs is kept.
        sequenceCounter = 0L;
        currentPositionUs = 0L;
        while (!queuedBuffers.isEmpty()) {
            CeaInputBuffer queued = (CeaInputBuffer) queuedBuffers.poll();
            int sdkInt = Util.SDK_INT;
            queued.clear();
            availableBuffers.add(queued);
        }
        if (pendingBuffer != null) {
            pendingBuffer.clear();
            availableBuffers.add(pendingBuffer);
            pendingBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public CeaOutputBuffer dequeueOutputBuffer() {
        CeaInputBuffer buf;
        // Without a free output buffer nothing is consumed, so queued inputs wait.
        if (outputBuffers.isEmpty()) {
            return null;
        }
        while (true) {
            if (queuedBuffers.isEmpty()) {
                return null;
            }
            CeaInputBuffer queued = (CeaInputBuffer) queuedBuffers.peek();
            int sdkInt = Util.SDK_INT;
            // Stops at the first input whose time is still ahead. For example, at position 2000000
            // a head buffer at 2500000 returns null and stays queued.
            if (queued.timeUs > currentPositionUs) {
                return null;
            }
            buf = (CeaInputBuffer) queuedBuffers.poll();
            // A flag 4 input becomes an empty output that carries the same flag.
            if (buf.hasFlag(4)) {
                CeaOutputBuffer outputBuffer = (CeaOutputBuffer) outputBuffers.pollFirst();
                outputBuffer.addFlag(4);
                buf.clear();
                availableBuffers.add(buf);
                return outputBuffer;
            }

            prepareBuffer(buf);
            // prepareBuffer sees every timed input in order, and an output is produced only when
            // isReady reports true. Otherwise the input is recycled and the loop moves on to the
            // next queued one.
            if (isReady()) {
                // The output gets the input's time both as timeUs and positionUs.
                Subtitle key = createCacheKey();
                CeaOutputBuffer bufferOut = (CeaOutputBuffer) outputBuffers.pollFirst();
                long timeUs = buf.timeUs;
                bufferOut.timeUs = timeUs;
                bufferOut.cacheKey = key;
                bufferOut.positionUs = timeUs;

                buf.clear();
                availableBuffers.add(buf);
                return bufferOut;
            }
            buf.clear();
            availableBuffers.add(buf);
        }
    }

    /**
     * Called only right after isReady has returned true.
     */
    public abstract Subtitle createCacheKey();

    public abstract boolean isReady();

    /**
     * Receives each queued input without flag 4, in sequence order.
     */
    public abstract void prepareBuffer(CeaInputBuffer buffer);
}
