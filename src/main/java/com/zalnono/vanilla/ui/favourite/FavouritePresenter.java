/*
 * Drives adding one piece of content to, and removing it from, the user's favourite folders. setUp
 * stores contentId, contentType and the folder list that every later call depends on, so it must
 * run before any create, add or delete. Each request runs on the io scheduler, is observed on the
 * ui scheduler and is held in one CompositeSubscription; unbind clears it, dropping late results.
 * Outcomes reach the user only through view.showDialog and are lost when no view is bound.
 */
package com.zalnono.vanilla.ui.favourite;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.net.model.favourites.FavouritesContentItem;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.net.model.favourites.request.FavouritesRequestContentItem;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public final class FavouritePresenter implements FavouriteContract.Presenter {
    /**
     * unbind calls clear() rather than unsubscribe(), so this same container keeps accepting
     * subscriptions after a later bind.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Inject
    SchedulerProvider schedulerProvider;

    @Inject
    FavouriteDataSource favouriteDataSource;

    @Nullable
    private FavouriteContract.View view;

    /**
     * Captured by setUp and read by the request methods; the folder list is not refreshed after an
     * add or delete, so it reflects the list the screen started with.
     */
    private int contentId;
    private String contentType;
    private List<FavouritesFolder> favouritesFolders;

    @Inject
    FavouritePresenter(FavouriteDataSource favouriteDataSource, SchedulerProvider schedulerProvider) {
        this.favouriteDataSource = favouriteDataSource;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void bind(FavouriteContract.View view) {
        this.view = view;
    }

    @Override
    public void unbind() {
        compositeSubscription.clear();
        view = null;
    }

    @Override
    public void setUp(int contentId, String contentType, List<FavouritesFolder> favouritesFolders) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.favouritesFolders = favouritesFolders;

        // Without a bound view, the values are still stored but nothing is shown.
        if (view!=null) {
            view.initFavouritesFolderList(contentId, favouritesFolders);
        }
    }

    @Override
    public void createNewFavouritesFolder(String folderName) {
        compositeSubscription.add(
                favouriteDataSource
                        .addFavourite(folderName, contentType)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(favouritesAddFolderResponse -> {
                            // A positive folder id means the folder was created. The content is
                            // then added to it in a second request, so one tap makes two calls and
                            // the success dialog comes from the add. Any other id shows the
                            // response's message as an error.
                            if (favouritesAddFolderResponse.getFolderId()>0){
                                addContentToFavourites(favouritesAddFolderResponse.getFolderId());
                            } else {
                                handleFavouriteFolderError(favouritesAddFolderResponse.getMessage());
                            }
                        }, throwable -> {
                            handleFavouriteFolderError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void addContentToFavourites(int folderId) {
        compositeSubscription.add(
                favouriteDataSource
                        .addContentToFavouriteFolder(folderId, contentId, contentType)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response-> {
                            if (response.isSuccessful()){
                                handleFavouriteFolderResponse(true);
                            } else {
                                handleFavouriteFolderError(response.getMessage());
                            }
                        }, throwable -> {
                            handleFavouriteFolderError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void deleteContentFromFavourites(int folderId, String favouriteFolderId) {
        // Removing a folder's only item deletes the whole folder
        boolean deleteFolder = false;
        String folderName = "";
        List<FavouritesRequestContentItem> requestContentItemList = new ArrayList<>();

        // Starts as the second argument and becomes "SERIES" only when the matched item's type is
        // VODSERIES, ignoring case; it is sent as the content type of the item delete.
        String contentTypePayload = favouriteFolderId;

        for (FavouritesFolder favouritesFolder : favouritesFolders) {
            // Example: with folders 7 {A} and 9 {A, B} and contentId A, folderId 7 ends in a
            // folder delete named after folder 7, while folderId 9 sends one request item for A.
            // The break means only the first folder with this id that holds the content is used.
            if (favouritesFolder.folderDetails.folderID == folderId){
                FavouritesContentItem itemToDelete = favouritesFolder.getFavouriteItem(contentId);
                if (itemToDelete != null) {
                    if (favouritesFolder.contentDetailsList.size() == 1){
                        folderName = favouritesFolder.folderDetails.folderName;
                        deleteFolder = true;
                    } else { // item in folder, prepare list
                        FavouritesRequestContentItem item = new FavouritesRequestContentItem();
                        item.contentId = itemToDelete.contentId;
                        item.contentType = itemToDelete.contentType;
                        item.favouriteContentId = itemToDelete.favouriteID;

                        requestContentItemList.add(item);

                        if (itemToDelete.contentType.equalsIgnoreCase("VODSERIES")) {
                            contentTypePayload = "SERIES";
                        }

                    }

                    break;
                }
            }
        }

        // If no folder matches or none holds the content, the list stays empty and an item delete
        // is still sent with no items.
        if (deleteFolder) {
            deleteFavouriteFolder(folderId, folderName);
        } else {
            deleteContentItemFromFavouriteFolder(folderId, contentTypePayload, requestContentItemList);
        }
    }

    /**
     * The second argument receives the folder's name from deleteContentFromFavourites. Success of
     * either delete shows the "removed" message whatever the response contains.
     */
    private void deleteFavouriteFolder(int folderId, String favouriteFolderId) {
        compositeSubscription.add(
                favouriteDataSource
                        .deleteFavourite(folderId, favouriteFolderId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response -> {
                            handleFavouriteFolderResponse(false);
                        }, throwable -> {
                            handleFavouriteFolderError(throwable.getMessage());
                        })
        );
    }

    private void deleteContentItemFromFavouriteFolder(int folderId, String contentType, List<FavouritesRequestContentItem> itemList) {
        compositeSubscription.add(
                favouriteDataSource
                        .deleteContentFromFavouriteFolder(folderId, contentType, itemList)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response -> {
                            handleFavouriteFolderResponse(false);
                        }, throwable -> {
                            handleFavouriteFolderError(throwable.getMessage());
                        })
        );
    }

    /**
     * true selects favourite_added and false selects favourite_removed; the string is resolved
     * through the view, so the presenter needs no Context.
     */
    private void handleFavouriteFolderResponse(boolean added) {
        if (view!=null){
            String message = added? view.getStringRes(R.string.favourite_added): view.getStringRes(R.string.favourite_removed);
            view.showDialog(message);
        }
    }

    /**
     * Passes the raw message straight to the dialog; a throwable without a message yields null
     * here.
     */
    private void handleFavouriteFolderError(String message) {
        if (view!=null){
            view.showDialog(message);
        }
    }
}
