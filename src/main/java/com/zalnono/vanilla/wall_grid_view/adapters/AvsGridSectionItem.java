/*
 * Represents a section heading in the wall grid. It holds a title, points at the
 * item_content_section layout and the section_title view, and uses a shared factory that wraps the
 * view in a WallGridSectionHolder. Two section items are equal when their titles match exactly.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import android.view.View;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.wall_grid_view.WallGridHolder;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.WallGridSectionHolder;
import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;

/**
 * Simple grid section item which represents the title for items section.
 *
 */

public class AvsGridSectionItem implements IWallGridSectionItem {
    protected String mTitle = "";
    protected static IViewHolderFactory holderFactory = new IViewHolderFactory() {
        @Override
        public WallGridHolder newHolderInstance(View view) {
            return new WallGridSectionHolder(view);
        }
    };

    public AvsGridSectionItem(String title) {
        // Overwrites the empty default with the given title, even when that title is null.
        mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }


    @Override
    public int getTitleResId() {
        return R.id.section_title;
    }

    @Override
    public boolean equals(IWallGridSectionItem sectionItem) {
        // A null item is never equal; otherwise the titles are compared with case-sensitive
        // String.equals.
        if (sectionItem == null) return false;
        return mTitle.equals(sectionItem.getTitle());
    }

    @Override
    public IViewHolderFactory getHolderFactory() {
        return holderFactory;
    }

    @Override
    public int getLayout() {
        return R.layout.item_content_section;
    }

}
