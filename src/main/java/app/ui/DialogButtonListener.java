package app.ui;

import android.view.View;

import app.download.db.ComponentHolder;
import f.e0_2;

public final class DialogButtonListener implements View.OnClickListener {

    public final int mWhich;
    public final FileDialog dialog;
    public final ComponentHolder listener;

    public DialogButtonListener(FileDialog dialog, ComponentHolder listener, int n) {
        this.mWhich = n;
        this.dialog = dialog;
        this.listener = listener;

    }

    @Override
    public final void onClick(View clicked) {
        // FileDialog wires 0 to delete-record, 1 to delete-file and 2 to cancel. 0 and 1 report to
        // the listener with false or true; any other value only dismisses.
        switch (mWhich) {
            case 0:
                e0_2 dialog = this.dialog;
                ComponentHolder confirmListener = this.listener;
                fa.g.e("this$0", dialog);
                fa.g.e("$onConfirmClickListener", confirmListener);
                // The dialog is dismissed before the listener is called.
                dialog.dismiss();
                confirmListener.showDialog(dialog, false);
                break;
            case 1:
                e0_2 dialog_ = this.dialog;
                ComponentHolder confirmListener_ = this.listener;
                fa.g.e("this$0", dialog_);
                fa.g.e("$onConfirmClickListener", confirmListener_);
                dialog_.dismiss();
                confirmListener_.showDialog(dialog_, true);
                break;
            default:
                e0_2 dialog_2 = this.dialog;
                ComponentHolder confirmListener_2 = this.listener;
                fa.g.e("this$0", dialog_2);
                fa.g.e("$onConfirmClickListener", confirmListener_2);
                dialog_2.dismiss();
                break;
        }
    }
}
