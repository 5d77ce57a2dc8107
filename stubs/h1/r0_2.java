// Stands for the Media3 Timeline members a merged ExoPlayerImpl branch reaches (isEmpty, getPeriodByUid).
package h1;

public class r0_2 {
    public boolean p() {
        return true;
    }

    public p0_2 g(Object uid, p0_2 period) {
        return period;
    }
}
