/*
 * Packs cell items into rows no wider than a wall width, then flattens those rows into the grid
 * item list an adapter shows. addItem places each item first-fit among the rows of the current
 * section, and opens a new row marked with the section when the section changes. getGridItems
 * turns marked rows into a section item followed by their cells, and reuses the cached list from
 * the first changed row on. clear resets rows, cached items and section tracking together.
 */
package com.zalnono.vanilla.wall_grid_view;

import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;

import java.util.ArrayList;
import java.util.List;

public class WallGridRowsArray<I extends WallGridItem, R extends WallGridRow> extends ArrayList<R>{

    protected IWallGridSectionItem mCurrentSection;
    protected int mCurrentSectionRow = -1;  // index in this array for first row belong current section
    protected List<I> mGridItems;

    public WallGridRowsArray() {
    }

    private void addRow(R item, IWallGridSectionItem section) {
        // Only a section's first row gets the section, so only it later yields a header item;
        // further rows of the same section are added unmarked.
        if(!section.equals(mCurrentSection)) {
            item.setSection(section);
            add(item);
            mCurrentSection = section;
            mCurrentSectionRow = size() - 1;
        } else {
            add(item);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if(mGridItems != null) {
            mGridItems.clear();
        }
        mCurrentSection = null;
        mCurrentSectionRow = -1;
    }

    /**
     * Add new item as inline row
     * @param item
     */
    public void addItem(WallGridView gridView, IWallGridCellItem item, int wallWidth, IWallGridSectionItem section) {
        if (isEmpty() || !section.equals(mCurrentSection)) {
            addRow((R)gridView.createRow(), section);
        }
        // First-fit over the current section's rows: for example, with wall width 4, a row of
        // width 3 and an item of width 2, 4 - 3 = 1 < 2, so the scan moves on and a new row is
        // appended. An empty row takes any item, even one wider than the wall.
        for (int i = mCurrentSectionRow; i < size(); i++) {
            R row = get(i);
            if (row.getItems().isEmpty() || wallWidth - row.getWidth() >= item.getWidth()) {
                row.add(item);
                return;
            }
        }
        R row = (R)gridView.createRow();
        addRow(row, section);
        row.add(item);
    }

    public List<I> getGridItems(WallGridView gridView) {
        int rowsCount = size();
        int gridCount = 0;
        int currentRow = 0;
        if(mGridItems != null) {
            // Leading unchanged rows are assumed to match entries already cached, so only their
            // counts are summed to find where rewriting starts.
            for (; currentRow < rowsCount; currentRow++) {
                R row = get(currentRow);
                if(row.isChanged()) {
                    break;
                } else {
                    gridCount += row.getGridItemsCount();
                }
            }
        } else {
            mGridItems = new ArrayList<>();
        }
        for (; currentRow < rowsCount; currentRow++) {
            R row = get(currentRow);
            List<IWallGridCellItem> items = row.getItems();
            int itemsCount = items.size();
            // For example, rows [S: a, b] and [c] flatten to S, a, b, c.
            if (row.hasSection() && itemsCount > 0) { // separator row
                int index = gridCount;
                // An entry already at this index is updated in place; new items are created only
                // past the end of the cached list.
                if( index  < mGridItems.size()) { // update
                    mGridItems.get(index).update(row.getSection());
                } else { // add
                    mGridItems.add((I) gridView.createItem(row.getSection()));
                }
                gridCount++;
            }
            for (int i = 0; i < itemsCount; i++) {
                int index = gridCount;
                if( index  < mGridItems.size()) { // update
                    mGridItems.get(index).update(items.get(i));
                } else { // add
                    mGridItems.add((I) gridView.createItem(items.get(i)));
                }
                gridCount++;
            }
            row.resetChanged();
        }
        return mGridItems;
    }
}
