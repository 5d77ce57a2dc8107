// Stands for Media3 CeaDecoder's private CeaInputBuffer: a SubtitleInputBuffer with a queue sequence number.
package app.decoder;

import androidx.media3.extractor.text.SubtitleInputBuffer;

public final class CeaInputBuffer extends SubtitleInputBuffer {
    public long sequenceNumber;

    // SubtitleInputBuffer always uses replacement mode 1 (BUFFER_REPLACEMENT_MODE_NORMAL).
    public CeaInputBuffer(int bufferReplacementMode) {
    }

    public boolean hasFlag(int flag) {
        return getFlag(flag);
    }
}
