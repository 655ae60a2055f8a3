package com.zalnono.vanilla.ui.item_decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical grid, in pixels, that keeps the columns equally wide whatever an item's
 * span. Without includeEdge the spacing goes only between items: left/right between columns, top
 * between rows. With includeEdge the grid's outer edges get it too: left and right at the sides,
 * top above the first row and bottom below every row.
 */
public class GridVerticalSpacing extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final boolean includeEdge;

    public GridVerticalSpacing(int spanCount, int left, int top, int right, int bottom, boolean includeEdge) {
        this.spanCount = spanCount;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanIndex = position % spanCount;
        int spanSize = 1;
        boolean firstRow = position < spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        }
        int spanEnd = spanIndex + spanSize;

        if (includeEdge) {
            outRect.left = left - spanIndex * left / spanCount;
            outRect.right = spanEnd * right / spanCount;
            outRect.top = firstRow ? top : 0;
            outRect.bottom = bottom;
        } else {
            outRect.left = spanIndex * left / spanCount;
            outRect.right = right - spanEnd * right / spanCount;
            outRect.top = firstRow ? 0 : top;
            outRect.bottom = 0;
        }
    }
}
