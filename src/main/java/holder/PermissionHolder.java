package holder;

import app.pelrito.media.GrantedAction;

/**
 * What a storage-permission request runs once answered: page is the web page's granted action.
 */
public class PermissionHolder {
    public final GrantedAction page;

    public PermissionHolder(GrantedAction page) {
        this.page = page;
    }
}
