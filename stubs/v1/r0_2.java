// Stands for Media3's package-private ProgressiveMediaPeriod (setSeekMap).
package v1;

import androidx.media3.extractor.SeekMap;

public class r0_2 {
    public void C(SeekMap seekMap) {
    }
}
