// Stands for Media3 CeaDecoder's private CeaOutputBuffer: a SubtitleOutputBuffer whose subtitle, offset and owner the copied decoder sets directly.
package app.decoder;

import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

public final class CeaOutputBuffer extends SubtitleOutputBuffer {
    public ReleaseCallback releaseCallback;
    public Subtitle cacheKey;
    public long positionUs;

    /**
     * Does nothing here, whereas Media3 hands the buffer back to its owning decoder.
     */
    @Override
    public void release() {
    }
}
