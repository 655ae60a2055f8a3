/*
 * Callbacks the favourites screens use to report item removal, folder deletion and folder renaming
 * to their owner.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import com.zalnono.vanilla.net.model.favourites.FavouritesContentItem;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;

interface FavouritesActionsListener {
    void removeItem(FavouritesFolder folder, FavouritesContentItem item);

    void deleteFolder(FavouritesFolder folder);

    void renameFolder(FavouritesFolder folder, String newTitle);
}
