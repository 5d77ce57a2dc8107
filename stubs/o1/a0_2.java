// Stands for Media3 ExoPlayerImpl's private MediaSourceHolderSnapshot.
package o1;

public class a0_2 {
    public h1.r0_2 b;
}
