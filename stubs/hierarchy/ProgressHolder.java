// Stand-in for Fresco GenericDraweeHierarchy's private fade drawable and setProgress(float).
package hierarchy;

import com.facebook.drawee.drawable.FadeDrawable;

public class ProgressHolder {
    public FadeDrawable requestState;

    public void setProgress(float progress) {
    }
}
