/*
 * Base view holder for wall grid items. The item view's root is kept as a ViewGroup, and
 * subclasses attach the item and the click listener in bind.
 */
package com.zalnono.vanilla.wall_grid_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;

public abstract class WallGridHolder<I extends WallGridItem> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected I mItem;
    protected IWallGridItemClickListener mOnClickListener;
    protected ViewGroup mItemView;

    public WallGridHolder(View itemView) {
        super(itemView);
        // The cast requires the root of the inflated layout to be a ViewGroup; any other root type
        // throws ClassCastException here.
        mItemView = (ViewGroup) itemView;
    }

    public abstract void bind(I item, IWallGridItemClickListener onClickListener);
}
