/*
 * Model of a grid cell. Its defaults of 0, "" and null leave a property unset, the width defaults
 * to 1, and every cell must supply its holder factory.
 */
package com.zalnono.vanilla.wall_grid_view.grid_cell;

import android.widget.ImageView;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;

public interface IWallGridCellItem {

    /**
     * This is an overload taking a cell item, not an override of Object.equals.
     */
    boolean equals(IWallGridCellItem other);

    default int getTitleResId() {
        return 0;
    }

    default String getTitle() {
        return "";
    }

    default int getImageResId() {
        return 0;
    }

    default String getImageUrl() {
        return "";
    }

    default int getImagePlaceholder() {
        return 0;
    }

    default IContent getIContent() {
        return null;
    }

    default String getContentId() {
        return "";
    }

    default int getLayout() {
        return 0;
    }

    default int getWidth() {
        return 1;
    }

    /**
     * Does nothing by default, so the image view keeps what it already shows.
     */
    default void loadImage(final ImageView iv) {
    }

    IViewHolderFactory getHolderFactory();
}
