package com.zalnono.vanilla.ui.item_decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list, in pixels: top and bottom around every item, left before every
 * item and right after the last one. The first item's left and the last item's right spacing
 * apply only when asked for, so a list can start and end flush with its edges.
 */
public class LinearHorizontalSpacing extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final boolean applyFirst;
    private final boolean applyLast;

    public LinearHorizontalSpacing(int left, int top, int right, int bottom, boolean applyFirst, boolean applyLast) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.applyFirst = applyFirst;
        this.applyLast = applyLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = position == 0 && !applyFirst ? 0 : left;
        outRect.right = position == count - 1 && applyLast ? right : 0;
    }
}
