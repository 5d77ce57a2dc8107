// Stands for appcompat's package-private CascadingMenuPopup (the members its hover listener reads).
package menuview;

import android.os.Handler;

import java.util.ArrayList;

public class CascadingPopup {
    public Handler subMenuHoverHandler;
    public final ArrayList<PopupInfo> showingMenus = new ArrayList<>();
    public boolean shouldCloseImmediately;
}
