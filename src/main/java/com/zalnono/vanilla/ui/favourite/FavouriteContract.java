/*
 * Pairs the favourites screen with its presenter. The presenter is bound to a View and receives
 * the content and folder list in setUp. It reports back by asking the view to show the folder list
 * or a dialog.
 */
package com.zalnono.vanilla.ui.favourite;

import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

import java.util.List;

public interface FavouriteContract {
    interface View extends BaseView{
        void initFavouritesFolderList(int contentId, List<FavouritesFolder> favouritesFolders);
    }

    interface Presenter extends BasePresenter<View> {
        void setUp(int contentId, String contentType, List<FavouritesFolder> favouritesFolders);

        void createNewFavouritesFolder(String folderName);

        void addContentToFavourites(int folderId);

        void deleteContentFromFavourites(int folderId, String favouriteFolderId);
    }
}
