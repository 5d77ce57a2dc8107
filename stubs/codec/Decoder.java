// Stands for Media3's androidx.media3.extractor.text.SubtitleDecoder (a Decoder of SubtitleInputBuffer/SubtitleOutputBuffer) in the erased form the copied CeaDecoder overrides.
package codec;

import androidx.media3.extractor.text.SubtitleInputBuffer;

public interface Decoder {
    void setOutputStartTimeUs(long timeUs);

    void setPositionUs(long timeUs);

    void queueInputBuffer(SubtitleInputBuffer inputBuffer);

    Object dequeueInputBuffer();

    Object dequeueOutputBuffer();

    void flush();

    void release();
}
