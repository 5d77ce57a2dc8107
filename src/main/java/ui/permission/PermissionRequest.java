package ui.permission;

import androidx.fragment.app.FragmentActivity;

import holder.PermissionHolder;

import kotlin.jvm.internal.Intrinsics;

import app.download.list.CueTimeline;

/**
 * Holds one permission request: the activity to ask, the shared handler list, a request code
 * unique within the process, and the holder recorded when the user confirms.
 */
public final class PermissionRequest {

    public final CueTimeline resultHandlers;
    public final FragmentActivity activity;
    public final int requestCode;
    public PermissionHolder result;

    public PermissionRequest(FragmentActivity activity, CueTimeline resultHandlerRegistry) {
        Intrinsics.checkNotNullParameter(resultHandlerRegistry, "resultHandlerRegistry");
        this.activity = activity;
        this.resultHandlers = resultHandlerRegistry;
        // Each instance takes the next value from the shared atomic counter, so concurrent
        // constructions still get distinct codes.
        requestCode = RequestCodes.nextRequestCode.incrementAndGet();
    }
}
