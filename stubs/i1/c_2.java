// Stands for Media3 AudioManagerCompat's private static AudioManager.
package i1;

import android.media.AudioManager;

public class c_2 {
    public static AudioManager a;
}
