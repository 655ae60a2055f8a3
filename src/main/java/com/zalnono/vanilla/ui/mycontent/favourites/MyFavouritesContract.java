/*
 * Defines the screen and presenter pair for favourites folders: the view shows progress, the
 * folder list, the item total and errors, and can undo pending edits; the presenter loads folders,
 * deletes or renames them, removes single items, and cancels its requests in onPause.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.content.Context;

import com.zalnono.vanilla.net.model.favourites.FavouritesContentItem;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;

import java.util.List;

interface MyFavouritesContract {

    interface View {

        void updateFoldersList(List<FavouritesFolder> folders);

        void setTotalFavouritesItems(int totalItems);

        void showErrorMessage(String message);

        void showProgress();

        void hideProgress();

        void hideKeyboard();

        void revertEdits();

        Context getContext();

    }

    interface Presenter {

        void getFavouritesFolders();

        void deleteFavouriteFolder(int favouriteFolderId, String folderName);

        void renameFavouriteFolder(Integer folderId, String newName, String folderType);

        void removeItemFromFavouritesFolder(FavouritesFolder folder, FavouritesContentItem item);

        void onPause();

    }

}
