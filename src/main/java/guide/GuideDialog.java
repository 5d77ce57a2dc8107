/*
 * Dialog built on the activity that inflates the guide layout and closes itself when its OK button
 * is clicked.
 */
package guide;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rennetia.app.pelrito.R;

/**
 * First-run guide: how to copy a page link and load it; the button closes it.
 */
public final class GuideDialog extends Dialog {
    public GuideDialog(FragmentActivity activity) {
        super(activity);
        // Inflated with no parent, because setContentView attaches it to the dialog window.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_guide, null, false);
        setContentView(contentView);
        // dismiss only closes the dialog; nothing is reported back to the activity.
        contentView.findViewById(R.id.guide_ok_btn).setOnClickListener(v -> dismiss());
    }
}
