// Stands for Media3's package-private ProgressiveMediaPeriod (setSeekMap).
package source;

import androidx.media3.extractor.SeekMap;

public class ProgressiveMediaPeriod {
    /**
     * Empty here, unlike Media3's, which applies the seek map.
     */
    public void setSeekMap(SeekMap seekMap) {
    }
}
