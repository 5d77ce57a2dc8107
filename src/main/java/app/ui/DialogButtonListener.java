/*
 * Click handler for the delete-confirmation sheet's buttons: the button code passed in by
 * FileDialog decides whether DeleteConfirmAction is told anything once the sheet is dismissed.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.download.list.DeleteConfirmAction;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {

    public final int button;
    public final FileDialog dialog;
    public final DeleteConfirmAction listener;

    public DialogButtonListener(FileDialog dialog, DeleteConfirmAction listener, int button) {
        this.button = button;
        this.dialog = dialog;
        this.listener = listener;

    }

    @Override
    public final void onClick(View clicked) {
        // Code 0, the record button, reports false. Code 1, the file button, reports true. Any
        // other code, such as the cancel button's 2, only dismisses.
        switch (button) {
            case 0:
                AppCompatDialog dialog = this.dialog;
                DeleteConfirmAction confirmListener = this.listener;
                // A null dialog or listener throws here, before any dismissal.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(confirmListener, "$onConfirmClickListener");
                // The sheet is dismissed before onConfirm runs, so the callback receives a dialog
                // that is already dismissed.
                dialog.dismiss();
                confirmListener.onConfirm(dialog, false);
                break;
            case 1:
                AppCompatDialog dialog_ = this.dialog;
                DeleteConfirmAction confirmListener_ = this.listener;
                Intrinsics.checkNotNullParameter(dialog_, "this$0");
                Intrinsics.checkNotNullParameter(confirmListener_, "$onConfirmClickListener");
                dialog_.dismiss();
                confirmListener_.onConfirm(dialog_, true);
                break;
            default:
                AppCompatDialog dialog_2 = this.dialog;
                DeleteConfirmAction confirmListener_2 = this.listener;
                Intrinsics.checkNotNullParameter(dialog_2, "this$0");
                Intrinsics.checkNotNullParameter(confirmListener_2, "$onConfirmClickListener");
                dialog_2.dismiss();
                break;
        }
    }
}
