/*
 * Tap callbacks from cell and section holders. Both default to doing nothing, so implementers
 * override only the kind they handle.
 */
package com.zalnono.vanilla.wall_grid_view.listeners;

import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;

public interface IWallGridItemClickListener {

    default void onCellClicked(final IWallGridCellItem item) {

    }

    default void onSectionClicked(final IWallGridSectionItem item) {

    }
}
