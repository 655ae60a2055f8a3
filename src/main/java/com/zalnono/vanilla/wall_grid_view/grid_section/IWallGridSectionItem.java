/*
 * Section header model: its layout, title view id, title text and holder factory.
 */
package com.zalnono.vanilla.wall_grid_view.grid_section;

import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;

public interface IWallGridSectionItem {

    boolean equals(IWallGridSectionItem other);

    int getLayout();

    int getTitleResId();

    String getTitle();

    IViewHolderFactory getHolderFactory();
}
