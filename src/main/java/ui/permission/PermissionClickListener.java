/*
 * Handles the storage-permission dialog's buttons. Negative only logs. Any other button stores the
 * permission holder on the request, adds the request to its handler list once, and then asks the
 * activity for WRITE_EXTERNAL_STORAGE with the request's code.
 */
package ui.permission;

import android.content.DialogInterface;
import android.util.Log;

import holder.PermissionHolder;

import app.download.list.CueTimeline;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final PermissionHolder permission;
    public final PermissionRequest request;

    public PermissionClickListener(PermissionHolder permission, PermissionRequest request) {
        this.permission = permission;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every other button, neutral included, counts as a confirm.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancel
            Log.i("AppCo::RB::WebPage", "PERM_CANCEL...");
        } else {
            Log.i("AppCo::RB::WebPage", "PERM_CONFIRM...");
            request.result = permission;
            CueTimeline resultHandlers = request.resultHandlers;
            // The list is shared, so adding is done under its lock. The contains check keeps a
            // second confirm from adding the same request twice.
            synchronized (resultHandlers.cues) {
                if (!resultHandlers.cues.contains(request)) {
                    resultHandlers.cues.add(request);
                }
            }
            // The request is already in the handler list before the system request is sent, and
            // the result comes back under requestCode.
            request.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, request.requestCode);
        }
    }
}
