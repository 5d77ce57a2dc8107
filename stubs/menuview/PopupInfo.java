// Stands for appcompat's CascadingMenuPopup.CascadingMenuInfo (package-private): one shown menu.
package menuview;

import androidx.appcompat.view.menu.MenuBuilder;

public class PopupInfo {
    public MenuBuilder menu;
}
