/*
 * Declares the screen role the results activity fills: the wall screen contract plus adding and
 * removing a purchase menu item.
 */
package com.zalnono.vanilla.search;

import com.zalnono.vanilla.wall_grid_view.interfaces.ViewWallScreen;

public interface SearchAllResultsContract {

    interface View extends ViewWallScreen {
        void addPurchaseMenuItem();
        void removePurchaseMenuItem();
    }

}
