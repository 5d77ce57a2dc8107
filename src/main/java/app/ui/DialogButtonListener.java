package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.download.list.DeleteConfirmAction;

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
        // FileDialog wires 0 to delete-record, 1 to delete-file and 2 to cancel. 0 and 1 report to
        // the listener with false or true; any other value only dismisses.
        switch (button) {
            case 0:
                AppCompatDialog dialog = this.dialog;
                DeleteConfirmAction confirmListener = this.listener;
                fa.g.e("this$0", dialog);
                fa.g.e("$onConfirmClickListener", confirmListener);
                // The dialog is dismissed before the listener is called.
                dialog.dismiss();
                confirmListener.onConfirm(dialog, false);
                break;
            case 1:
                AppCompatDialog dialog_ = this.dialog;
                DeleteConfirmAction confirmListener_ = this.listener;
                fa.g.e("this$0", dialog_);
                fa.g.e("$onConfirmClickListener", confirmListener_);
                dialog_.dismiss();
                confirmListener_.onConfirm(dialog_, true);
                break;
            default:
                AppCompatDialog dialog_2 = this.dialog;
                DeleteConfirmAction confirmListener_2 = this.listener;
                fa.g.e("this$0", dialog_2);
                fa.g.e("$onConfirmClickListener", confirmListener_2);
                dialog_2.dismiss();
                break;
        }
    }
}
