/*
 * Creates the grid holder that wraps a given inflated item view.
 */
package com.zalnono.vanilla.wall_grid_view.interfaces;

import android.view.View;

import com.zalnono.vanilla.wall_grid_view.WallGridHolder;

public interface IViewHolderFactory {
    WallGridHolder newHolderInstance(View v);
}
