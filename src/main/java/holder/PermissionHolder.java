/*
 * Immutable wrapper that carries one GrantedAction from the permission request until the answer.
 */
package holder;

import app.pelrito.media.GrantedAction;

/**
 * What a storage-permission request runs once answered: grantedAction is the web page's granted
 * action.
 */
public class PermissionHolder {
    public final GrantedAction grantedAction;

    public PermissionHolder(GrantedAction grantedAction) {
        this.grantedAction = grantedAction;
    }
}
