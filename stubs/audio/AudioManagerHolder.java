// Stands for Media3 AudioManagerCompat's private static AudioManager.
package audio;

import android.media.AudioManager;

public class AudioManagerHolder {
    public static AudioManager audioManager;
}
