/*
 * Adapts a list of DownloadItem into a RecyclerView grid with two cell layouts, picked per item by
 * whether it is still downloading. Each full bind pushes the item, the edit-mode flag and the
 * item's selected state into the holder and attaches fresh click, long-click and check listeners.
 * A bind whose last payload is a Boolean only updates the check box, so selection changes can skip
 * a full rebind.
 */
package app.download.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rennetia.app.pelrito.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads grid: running cells (DownloadItemViewHolder) and finished cells
 * (DownloadedFileHolder) of itemWidth x itemHeight, with the edit-mode selection.
 */
public final class DownloadAdapter extends RecyclerView.Adapter<DownloadItemHolder> {
    public final int itemWidth;
    public final int itemHeight;
    public final ArrayList<DownloadItem> items = new ArrayList<>();
    public final ArrayList<DownloadItem> selectedItems = new ArrayList<>();
    public boolean selectionMode;
    public DownloadPage downloadPage;

    public DownloadAdapter(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a running download and 0 a finished file; onCreateViewHolder uses the
        // same numbers to choose the layout, check box id and holder class.
        return items.get(position).downloading ? 1 : 0;
    }

    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.item_downloading : R.layout.item_downloaded, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        // SimpleCheckBox toggles itself only through a click listener it wraps.
        view.findViewById(viewType == 1 ? R.id.download_check_box : R.id.downloaded_check_box).setOnClickListener(null);
        return viewType == 1 ? new DownloadItemViewHolder(view) : new DownloadedFileHolder(view, itemWidth, itemHeight);
    }

    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position) {
        DownloadItem item = items.get(position);
        // contains() uses DownloadItem.equals, so an equal copy of an item also counts as
        // selected.
        holder.bind(item, selectionMode, selectedItems.contains(item));
        // The listeners keep the position from bind time; an insert or removal that is not
        // followed by a rebind leaves them holding the old position.
        holder.setClickHandler(new DownloadItemClickListener(this, item, position));
        holder.setLongClickHandler(new DownloadItemLongClickListener(this, item, position));
        holder.setCheckListener(new CheckBoxListener(this, item, holder));
    }

    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position, List<Object> payloads) {
        // A Boolean payload (DownloadPage.updateSelection) only sets the check box.
        if (!payloads.isEmpty() && payloads.get(payloads.size() - 1) instanceof Boolean) {
            // Only the last payload counts: payloads [true, false] leave the box unchecked.
            holder.setChecked((Boolean) payloads.get(payloads.size() - 1));
            return;
        }
        // An empty payload list or a non-Boolean last payload ends in a full bind.
        onBindViewHolder(holder, position);
    }
}
