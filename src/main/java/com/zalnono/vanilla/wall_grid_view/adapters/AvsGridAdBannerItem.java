/*
 * Represents an advertisement slot as a grid cell that the wall grid can place among content
 * cells. Its title is the name of the AdBannerPosition it was built from and its width is the
 * grid's row item count. A shared factory wraps its ad_container layout in a
 * WallGridAdBannerHolder, and equality is by title.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import android.text.TextUtils;
import android.view.View;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.wall_grid_view.WallGridHolder;
import com.zalnono.vanilla.wall_grid_view.grid_banner.WallGridAdBannerHolder;
import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;

public final class AvsGridAdBannerItem implements IWallGridCellItem {

    protected String title;
    /**
     * One factory is shared by all banner items; each call wraps the given view in a new
     * WallGridAdBannerHolder.
     */
    protected static IViewHolderFactory holderFactory = new IViewHolderFactory() {
        @Override
        public WallGridHolder newHolderInstance(View view) {
            return new WallGridAdBannerHolder(view);
        }
    };

    /**
     * Read once when the class is initialised, so a later change in what Util.gridRowItemsCount()
     * returns is not seen by banner items.
     */
    private static final int SPANS = Util.gridRowItemsCount();

    AvsGridAdBannerItem(AdBannerPosition position) {
        title = position.name();
    }

    @Override
    public int getWidth() {
        return SPANS;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(IWallGridCellItem cellItem) {
        if (cellItem == null) {
            return false;
        }
        String cellItemTitle = cellItem.getTitle();
        // A null or empty title on the other item never matches, so the title comparison below
        // only runs on a real string.
        if (TextUtils.isEmpty(cellItemTitle)) {
            return false;
        }
        else {
            return title.equals(cellItemTitle);
        }
    }

    @Override
    public IViewHolderFactory getHolderFactory() {
        return holderFactory;
    }

    @Override
    public int getLayout() {
        return R.layout.ad_container;
    }
}
