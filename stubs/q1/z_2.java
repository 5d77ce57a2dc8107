// Stands for Media3 MediaCodecAudioRenderer's private AudioSinkListener (its outer renderer).
package q1;

public class z_2 {
    public Object m;
}
