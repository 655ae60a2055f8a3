/*
 * Groups grid cells into one row with an optional section header. It keeps a running width and a
 * changed flag that each add or setSection sets.
 */
package com.zalnono.vanilla.wall_grid_view;

import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the Wall grid: cells with an optional section header.
 * The row width is the sum of the widths of its cells.
 */
public class WallGridRow {
    protected boolean mIsChanged = true;

    private IWallGridSectionItem mSection;
    private int mWidth = 0;
    private List<IWallGridCellItem> mItems = new ArrayList<>();

    public void add(IWallGridCellItem cell) {
        mItems.add(cell);
        // Width grows by each cell's width and is never reduced, because cells can't be removed.
        // Cells of width 1, 2 and 1 give 4.
        mWidth += cell.getWidth();
        mIsChanged = true;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setSection(IWallGridSectionItem section) {
        mSection = section;
        mIsChanged = true;
    }

    public boolean hasSection() {
        // A section with an empty title does not count as a header, even when it is set.
        return mSection != null && !mSection.getTitle().isEmpty();
    }

    public IWallGridSectionItem getSection() {
        return mSection;
    }

    public List<IWallGridCellItem> getItems() {
        return mItems;
    }

    public boolean isChanged() {
        return mIsChanged;
    }

    public void resetChanged() {
        mIsChanged = false;
    }

    public int getGridItemsCount() {
        // Three cells plus a section with a title gives 4 grid items; with an empty title it gives
        // 3.
        return mItems.size() + (hasSection() ? 1 : 0);
    }
}
