// Stands for appcompat's ActionMenuView holding its private menu-builder callback (mMenuBuilderCallback).
package menuview;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuCallback {
    public MenuBuilder.Callback menuBuilderCallback;
}
