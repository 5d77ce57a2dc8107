// Stand-in for Material SwipeDismissBehavior's package-private viewDragHelper field, read by its SettleRunnable.
package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

public final class SwipeDismissDrag {
    public static ViewDragHelper viewDragHelper(SwipeDismissBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }
}
