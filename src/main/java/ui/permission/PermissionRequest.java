package ui.permission;

import androidx.fragment.app.v_2;

import holder.PermissionHolder;

import lang.Intrinsics;

import app.download.list.CueTimeline;

public final class PermissionRequest {

    public final CueTimeline resultHandlers;
    public final v_2 fragment;
    public final int requestCode;
    public PermissionHolder result;

    public PermissionRequest(v_2 fragment, CueTimeline resultHandlerRegistry) {
        Intrinsics.checkNotNullParameter("resultHandlerRegistry", resultHandlerRegistry);
        this.fragment = fragment;
        this.resultHandlers = resultHandlerRegistry;
        // Every request takes a fresh code from one shared atomic counter, so requests made on
        // different threads never share a code.
        requestCode = RequestCodes.nextRequestCode.incrementAndGet();
    }
}
