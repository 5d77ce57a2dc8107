/*
 * Item decoration that works out each grid cell's left, right, top and bottom offsets from the
 * cell's adapter position and the spacing values.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: edgeSpacing at the left and right edges,
 * horizontalSpacing between columns, verticalSpacing above the first row and below every row,
 * and tailPadding below the last row instead.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int horizontalSpacing;
    public final int tailPadding;
    public final int verticalSpacing;
    public final int edgeSpacing;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int tailPadding, int verticalSpacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.tailPadding = tailPadding;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed has no position and keeps the offsets it already had.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column is taken from the position, so every item must take exactly one span, and
        // spanCount must be at least 1.
        int column = position % spanCount;
        // Each cell takes an equal share of the spacing of its row.
        int share = (2 * edgeSpacing + (spanCount - 1) * horizontalSpacing) / spanCount;
        outRect.left = edgeSpacing + column * (horizontalSpacing - share);
        outRect.right = share - outRect.left;
        outRect.top = position < spanCount ? verticalSpacing : 0;
        int itemCount = state.getItemCount();
        // With 7 items in 3 columns the last row holds 1 item, so only position 6 gets
        // tailPadding. With 6 items it holds 3, so positions 3 to 5 do.
        int lastRowSize = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        outRect.bottom = position >= itemCount - lastRowSize ? tailPadding : verticalSpacing;
    }
}
