/*
 * Forwards dialog button clicks to a PermissionClickListener. The which value stored at
 * construction chooses a branch, and every branch passes the dialog and the clicked button through
 * unchanged.
 */
package ui.permission;

import android.content.DialogInterface;

public final class ClickListenerDelegate implements DialogInterface.OnClickListener {

    public final int which;
    public final PermissionClickListener listener;

    public ClickListenerDelegate(PermissionClickListener clickListener, int which) {
        this.which = which;
        this.listener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                this.listener.onClick(dialog, which);
                return;
            default:
                this.listener.onClick(dialog, which);
                return;
        }
    }
}
