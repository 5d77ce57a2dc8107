/*
 * Image checkbox whose selected state picks a checked or unchecked icon. toggleSelection flips
 * that state and, when a listener is set, uses it as a download-list CheckBoxListener. If the
 * list's DownloadPage exists and is in selection mode, the bound DownloadItem is added to or
 * removed from the DownloadViewModel's selectedItems, and the view model is told of the new list.
 */
package com.rennetia.app.pelrito.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemClickListener;
import checkbox.OnCheckBoxCheckedListener;

import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.download.DownloadViewModel;

import app.download.list.DownloadAdapter;
import app.download.list.DownloadItem;
import app.download.list.DownloadItemHolder;
import app.download.list.DownloadPage;

import kotlin.jvm.internal.Intrinsics;

import app.download.list.CheckBoxListener;

import java.util.ArrayList;

public final class SimpleCheckBox extends AppCompatImageView {
    public static final int initialState = 0;
    public OnCheckBoxCheckedListener onCheckBoxCheckedListener;

    public SimpleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Goes through the override below, so the unchecked icon is shown from construction.
        setSelected(false);
    }

    public final void toggleSelection() {
        setSelected(!isSelected());
        OnCheckBoxCheckedListener onCheckBoxListener = this.onCheckBoxCheckedListener;
        if (onCheckBoxListener != null) {
            // Read after setSelected, so this is the state just set, not the old one.
            boolean newState = isSelected();
            // Any listener other than a CheckBoxListener makes this cast throw ClassCastException.
            CheckBoxListener holderListener = (CheckBoxListener) onCheckBoxListener;
            DownloadPage page = ((DownloadAdapter) holderListener.adapter).downloadPage;
            // Without a page, the toggle changes only the icon.
            if (page != null) {
                DownloadItem item = (DownloadItem) holderListener.item;
                RecyclerView.ViewHolder itemHolder = (DownloadItemHolder) holderListener.holder;
                if (itemHolder.getBindingAdapter() != null) {
                    RecyclerView recyclerView = (RecyclerView) itemHolder.itemView.getParent();
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        itemHolder.getBindingAdapterPosition();
                    }
                }
                // Only the multi-select mode of the download page tracks selections
                if (page.selectionMode) {
                    DownloadViewModel viewModel = page.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ArrayList selectedItems = viewModel.selectedItems;
                    if (newState) {
                        selectedItems.add(item);
                    } else {
                        // removeIf drops every entry equal to the item, so an item added twice is
                        // removed in one step.
                        selectedItems.removeIf(selected -> selected.equals(item));
                    }
                    // Called after both an add and a remove, with the whole updated list.
                    viewModel.notifyTaskListChanged(selectedItems);
                }
            }
        }
    }

    public final void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onCheckBoxCheckedListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every setSelected call, from code or from toggleSelection, keeps the icon in step with
        // the state.
        if (selected) {
            setImageResource(R.drawable.icon_checkbox_checked_24);
        } else {
            setImageResource(R.drawable.icon_checkbox_unchecked_24);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Each listener given here is wrapped in an ItemClickListener along with this view before
        // the base class stores it.
        super.setOnClickListener(new ItemClickListener(this, listener));
    }
}
