/*
 * Binds a grid cell by looking up the title and image views with the ids the item supplies. It
 * sets the title text, lets the item load its image, and sends taps on the whole view, the title
 * or the image to one click handler.
 */
package com.zalnono.vanilla.wall_grid_view.grid_cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnono.vanilla.wall_grid_view.WallGridHolder;
import com.zalnono.vanilla.wall_grid_view.WallGridItem;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;

public class WallGridCellHolder<I extends WallGridItem> extends WallGridHolder<I> {

    public WallGridCellHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final I item, final IWallGridItemClickListener listener) {
        mItem = item;
        mOnClickListener = listener;

        final ImageView imageView = (ImageView) mItemView.findViewById(mItem.getImageResId());
        final TextView title = (TextView) mItemView.findViewById(mItem.getTitleResId());
        // Either view may be missing from this cell's layout, so each is set up only when found.
        if (title != null) {
            title.setOnClickListener(this);
            title.setText(mItem.getTitle());
        }
        mItemView.setOnClickListener(this);
        if (imageView != null) {
            imageView.setOnClickListener(this);
            mItem.loadImage(imageView);
        }
    }

    @Override
    public void onClick(final View v) {
        // Whichever view was tapped, the listener receives the item's cell model.
        if (mOnClickListener != null) {
            mOnClickListener.onCellClicked(mItem.getCellItem());
        }
    }
}
