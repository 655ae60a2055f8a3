/*
 * Binds a section header: it sets the title text and reports taps on the header or its title as a
 * section click.
 */
package com.zalnono.vanilla.wall_grid_view.grid_section;

import android.view.View;
import android.widget.TextView;

import com.zalnono.vanilla.wall_grid_view.WallGridHolder;
import com.zalnono.vanilla.wall_grid_view.WallGridItem;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;

public class WallGridSectionHolder<I extends WallGridItem> extends WallGridHolder<I> {

    public WallGridSectionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final I item, final IWallGridItemClickListener listener) {
        mItem = item;
        mOnClickListener = listener;

        // The section layout must contain a view with this id, because the result is used without
        // a null check.
        final TextView title = (TextView) mItemView.findViewById(mItem.getTitleResId());
        title.setOnClickListener(this);
        mItemView.setOnClickListener(this);
        title.setText(mItem.getTitle());
    }

    @Override
    public void onClick(final View v) {
        // If no listener has been bound yet, the tap is dropped.
        if (mOnClickListener != null) {
            mOnClickListener.onSectionClicked(mItem.getSectionItem());
        }
    }
}
