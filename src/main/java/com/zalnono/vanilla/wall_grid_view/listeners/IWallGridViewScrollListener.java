/*
 * Scroll callbacks tagged with the WallGridView that scrolled; both default to doing nothing.
 */
package com.zalnono.vanilla.wall_grid_view.listeners;

import com.zalnono.vanilla.wall_grid_view.WallGridView;

public interface IWallGridViewScrollListener {
    default void onScrollStateChanged(WallGridView wallGridView, int newState) {

    }

    default void onScrolled(WallGridView wallGridView, int dx, int dy) {

    }
}
