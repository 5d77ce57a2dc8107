/*
 * Bottom sheet built in one of two layouts. The first is a file detail view filled with name,
 * modified time, readable size and path from a FileDetail. The second is a delete confirmation
 * view whose three buttons each get a DialogButtonListener tied to the caller's
 * DeleteConfirmAction. Both variants inflate their layout without a parent, set it as content and
 * close on an outside touch.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.rennetia.app.pelrito.R;

import java.util.Arrays;
import java.util.Date;

import app.download.list.DeleteConfirmAction;
import detail.FileDetail;
import format.DurationFormatter;

public final class FileDialog extends BottomSheetDialog {

    public final View contentView;

    public FileDialog(FragmentActivity host, FileDetail file) {
        super(host);
        // Inflating with a null parent means layout parameters on the layout's root are not
        // applied.
        contentView = LayoutInflater.from(host).inflate(R.layout.layout_file_detail, null, false);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        TextView titleTV = contentView.findViewById(R.id.detail_file_title_text_view);
        titleTV.setText(file.getName());

        TextView dateTimeTV = contentView.findViewById(R.id.detail_file_time_text_view);
        dateTimeTV.setText(DurationFormatter.DATE_FORMAT.format(new Date(file.getLastModified())));

        // file size
        String fSizeText;
        TextView sizeTV = contentView.findViewById(R.id.detail_file_size_text_view);
        long fileSize = file.length();
        // Thresholds are binary powers: 1073741824 is 1024^3 and 1048576 is 1024^2. Example: 1536
        // bytes fails the GB and MB checks and shows 1.50 KB, while 512 shows 512 B.
        if (fileSize >= 1073741824L) {
            // String.format without a locale uses the default one, so the decimal separator
            // follows device settings.
            fSizeText = String.format("%.2f GB", Arrays.copyOf(new Object[]{(double) fileSize / (double) (1024 * 1024 * 1024)}, 1));
        } else if (fileSize >= 1048576L) {
            fSizeText = String.format("%.2f MB", Arrays.copyOf(new Object[]{(double) fileSize / (double) (1024 * 1024)}, 1));
        } else if (fileSize >= 1024L) {
            fSizeText = String.format("%.2f KB", Arrays.copyOf(new Object[]{(double) fileSize / (double) (1024)}, 1));
        } else {
            fSizeText = String.format("%d B", Arrays.copyOf(new Object[]{fileSize}, 1));
        }
        sizeTV.setText(fSizeText);

        // file path
        TextView pathTV = contentView.findViewById(R.id.detail_file_path_text_view);
        pathTV.setText(file.getPath());
    }

    public FileDialog(FragmentActivity host, DeleteConfirmAction onConfirmClickListener) {
        super(host);
        contentView = LayoutInflater.from(host).inflate(R.layout.layout_delete_confirm, null, false);

        // Codes 0, 1 and 2 tell the shared listener which button was pressed.
        contentView.findViewById(R.id.delete_record_confirm_btn).setOnClickListener(new DialogButtonListener(this, onConfirmClickListener, 0));
        contentView.findViewById(R.id.delete_file_confirm_btn).setOnClickListener(new DialogButtonListener(this, onConfirmClickListener, 1));
        contentView.findViewById(R.id.delete_cancel_btn).setOnClickListener(new DialogButtonListener(this, onConfirmClickListener, 2));

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }
}
