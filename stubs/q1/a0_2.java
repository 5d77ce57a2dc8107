// Stands for Media3 MediaCodecAudioRenderer's private event dispatcher field.
package q1;

public class a0_2 {
    public app.download.task.i0_2 P0;
}
