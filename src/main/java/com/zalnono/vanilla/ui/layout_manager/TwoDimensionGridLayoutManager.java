package com.zalnono.vanilla.ui.layout_manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the items out as rows, one below the other, that may be wider than the list, and scrolls
 * both ways: vertically through the rows and horizontally across all rows at once (the TV guide's
 * programme rows). Every row takes the first row's height.
 */
public class TwoDimensionGridLayoutManager extends RecyclerView.LayoutManager {

    private int scrollX;
    private int scrollY;
    private int rowHeight;
    private int rowWidth;
    private int lastVisibleRow;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * The number of rows from the top down to the last one on screen, so it equals the item count
     * when the last row shows; 0 while nothing is laid out.
     */
    public int getLastVisibleRow() {
        return lastVisibleRow;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            rowHeight = 0;
            rowWidth = 0;
            scrollX = 0;
            scrollY = 0;
            lastVisibleRow = 0;
            return;
        }
        // Every row is measured like the first one.
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        rowHeight = getDecoratedMeasuredHeight(first);
        rowWidth = getDecoratedMeasuredWidth(first);
        recycler.recycleView(first);

        scrollY = Math.max(0, Math.min(scrollY, getMaxScrollY(state)));
        scrollX = Math.max(0, Math.min(scrollX, getMaxScrollX()));
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int consumed = Math.max(-scrollY, Math.min(dy, getMaxScrollY(state) - scrollY));
        scrollY += consumed;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int consumed = Math.max(-scrollX, Math.min(dx, getMaxScrollX() - scrollX));
        scrollX += consumed;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    private int getMaxScrollY(RecyclerView.State state) {
        return Math.max(0, state.getItemCount() * rowHeight - getVisibleHeight());
    }

    private int getMaxScrollX() {
        return Math.max(0, rowWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getVisibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Lays out the rows that show at the current scroll position, reusing views.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (rowHeight <= 0) {
            lastVisibleRow = 0;
            return;
        }
        int firstRow = scrollY / rowHeight;
        int left = getPaddingLeft() - scrollX;
        int top = getPaddingTop() + firstRow * rowHeight - scrollY;
        int bottomEdge = getPaddingTop() + getVisibleHeight();
        int row = firstRow;
        for (; row < itemCount && top < bottomEdge; row++) {
            View child = recycler.getViewForPosition(row);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, left, top, left + getDecoratedMeasuredWidth(child), top + rowHeight);
            top += rowHeight;
        }
        lastVisibleRow = row;
        // Rows that scrolled out go back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
