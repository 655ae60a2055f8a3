/*
 * Loads and edits the user's favourites folders for the screen contract. A load fetches VOD and
 * series folders in parallel, joins them, looks up poster images for all their items in one
 * search, and hands the result to the view on the main thread. Delete, rename and item removal
 * each send one request and, on success, start a fresh load. Any failure hides progress, reports
 * the message and asks the view to revert edits. Every subscription goes into one list, which
 * onPause cancels and clears.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.content.Context;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.FavouritesService;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.model.favourites.FavouritesContentItem;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolderType;
import com.zalnono.vanilla.net.model.favourites.FavouritesListResponse;
import com.zalnono.vanilla.net.model.favourites.request.FavouritesRequestContentItem;
import com.zalnono.vanilla.net.model.search.SearchVodEventsResponse;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class MyFavouritesPresenter implements MyFavouritesContract.Presenter {
    private static final String TAG = MyFavouritesPresenter.class.getName();

    @Inject
    FavouritesService favouritesService;
    @Inject
    RequestFactory requestFactory;
    @Inject
    SearchService searchService;

    /**
     * Holds every request and reload started here; onPause unsubscribes and clears them. Success
     * callbacks add to it on the main thread, because those callbacks are observed there.
     */
    private final List<Subscription> subscriptionList = new ArrayList<>();
    private final MyFavouritesContract.View view;

    MyFavouritesPresenter(MyFavouritesContract.View view) {
        this.view = view;
        // The application context must be the app class, whose component injects the three
        // services; the view must already have a context when the presenter is built.
        final Context c = view.getContext().getApplicationContext();
        ((VanillaApplication) c).getAppComponent().inject(this);
    }

    @Override
    public void getFavouritesFolders() {
        // Progress is shown only on this entry point; reloads after delete, rename or removal call
        // requestFavouritesFolders directly and do not show it.
        view.showProgress();
        final Subscription subscription = requestFavouritesFolders();
        subscriptionList.add(subscription);
    }

    @Override
    public void onPause() {
        unsubscribeAll();
    }

    private Subscription requestFavouritesFolders() {
        final String aglPath = requestFactory.getAglPath();

        final Observable<FavouritesListResponse> vodFoldersObservable =
                favouritesService.getFavourite(aglPath,
                        FavouritesFolderType.VOD.name(),
                        FavouritesService.RETRIVE_FOLDER_ITEMS_PARAM,
                        "ANDROID");

        final Observable<FavouritesListResponse> seriesFoldersObservable =
                favouritesService.getFavourite(aglPath,
                        FavouritesFolderType.SERIES.name(),
                        FavouritesService.RETRIVE_FOLDER_ITEMS_PARAM,
                        "ANDROID");

        // zip emits once both responses have arrived, with the VOD folders first and the series
        // folders after them in the combined list.
        return Observable.zip(vodFoldersObservable, seriesFoldersObservable, (vodsResponse, seriesResponse) -> {
            final List<FavouritesFolder> folderList = new ArrayList<>();
            folderList.addAll(vodsResponse.getFolderDetailsList());
            folderList.addAll(seriesResponse.getFolderDetailsList());
            return folderList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(folderList -> requestImagesForItems(folderList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(folderList -> onReceiveFoldersList(folderList),
                        t -> onError(t));
    }

    private Observable<List<FavouritesFolder>> requestImagesForItems(List<FavouritesFolder> folderList) {
        final String aglPath = requestFactory.getAglPath();
        final String ids = getItemsIdsAsCommaList(folderList);
        return searchService.searchVodEvents(aglPath, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(setupImageUrlForItems(folderList));
    }

    /**
     * The returned function fills in image URLs on the folder items in place and emits the same
     * list. For each asset in the search result it walks all folders and, in each folder, stops at
     * the first item with that content id. So an item id present in two folders gets the URL in
     * both, while items with no matching asset keep whatever URL they had.
     */
    private Func1<SearchVodEventsResponse, Observable<List<FavouritesFolder>>> setupImageUrlForItems(List<FavouritesFolder> folderList) {
        return searchVodEventsResponse -> {
            final List<IContent> vodAssets = searchVodEventsResponse.getContentList();
            for (IContent vodAsset : vodAssets) {
                final int assetId = vodAsset.getContentId();
                for (FavouritesFolder folder : folderList) {
                    for (FavouritesContentItem item: folder.contentDetailsList) {
                        if (assetId == item.contentId) {
                            final String imageUrl= Util.getUriForPortraitImage(vodAsset);
                            item.setImageUrl(imageUrl);
                            break;
                        }
                    }
                }
            }
            return Observable.just(folderList);
        };
    }

    /**
     * Joins every item's content id from every folder, in folder order, into one comma-separated
     * string; for folders holding ids 11 and 12 and then 30, the result is "11,12,30".
     */
    private String getItemsIdsAsCommaList(List<FavouritesFolder> folderList) {
        final List<String> contentIds = new ArrayList<>();
        for (FavouritesFolder folder : folderList) {
            for (FavouritesContentItem item : folder.contentDetailsList) {
                contentIds.add(String.valueOf(item.contentId));
            }
        }

        final StringBuilder contentIdsBuilder = new StringBuilder();
        for (int i = 0; i < contentIds.size(); i++) {
            if (i > 0) contentIdsBuilder.append(",");
            contentIdsBuilder.append(contentIds.get(i));
        }
        return contentIdsBuilder.toString();
    }

    private void onReceiveFoldersList(List<FavouritesFolder> folders) {
        // Sums the item counts across folders; for folders of 3 and 4 items the view is told 7.
        int totalItems = 0;
        for (FavouritesFolder folder : folders) {
            totalItems += folder.contentDetailsList.size();
        }
        view.hideProgress();
        view.updateFoldersList(folders);
        view.setTotalFavouritesItems(totalItems);
    }

    @Override
    public void deleteFavouriteFolder(int favouriteFolderId, String folderName) {
        final String aglPath = requestFactory.getAglPath();
        // On success the reload subscription is added to the list as well, so onPause also cancels
        // it; the response itself is not read.
        final Subscription subscription =
                favouritesService.deleteFavourite(aglPath, favouriteFolderId, folderName, "ANDROID")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> subscriptionList.add(requestFavouritesFolders()), t -> onError(t));
        subscriptionList.add(subscription);
    }

    @Override
    public void renameFavouriteFolder(Integer folderId, String newName, String folderType) {
        final String aglPath = requestFactory.getAglPath();
        final Subscription subscription =
                favouritesService.renameFavouriteFolder(aglPath, "UPDATE", folderId, newName, folderType, "ANDROID")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> subscriptionList.add(requestFavouritesFolders()), t -> onError(t));
        subscriptionList.add(subscription);
    }

    /**
     * If item is last item in folder, deletes whole folder. In other case, deletes item from folder.
     */
    @Override
    public void removeItemFromFavouritesFolder(FavouritesFolder folder, FavouritesContentItem item) {
        final int folderID = folder.folderDetails.folderID;
        // A folder with only one item is removed as a whole rather than left empty; this path also
        // hides the keyboard.
        if (folder.contentDetailsList.size() == 1) {
            deleteFavouriteFolder(folderID, folder.folderDetails.folderName);
            view.hideKeyboard();
        } else {
            final String aglPath = requestFactory.getAglPath();
            final List<FavouritesRequestContentItem> toDeleteList = new ArrayList<>();
            final FavouritesRequestContentItem favouritesRequestContentItem = new FavouritesRequestContentItem();
            favouritesRequestContentItem.contentId = item.contentId;
            favouritesRequestContentItem.contentType = item.contentType;
            favouritesRequestContentItem.favouriteContentId = item.favouriteID;
            toDeleteList.add(favouritesRequestContentItem);
            // Gson turns the one-element list into a JSON array of one object carrying the content
            // id, the content type and the favourite id.
            final String contentItemsList = new Gson().toJson(toDeleteList);
            final String folderType = folder.folderDetails.folderType;
            // Content typed VODSERIES, in any letter case, is removed under the SERIES subtype;
            // every other item uses its folder's type.
            final String folderSubType = (favouritesRequestContentItem.contentType.equalsIgnoreCase("VODSERIES")? "SERIES" : folderType);
            final Subscription subscription =
                    favouritesService.updateFavouriteFolder(aglPath, "DELETE", folderID, folderSubType, contentItemsList, "ANDROID")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> subscriptionList.add(requestFavouritesFolders()), t -> onError(t));
            subscriptionList.add(subscription);
        }
    }

    private void onError(Throwable throwable) {
        Log.e(TAG, "Error", throwable);
        view.hideProgress();
        // Progress is hidden so the spinner does not stay up after a failed load or edit;
        // revertEdits then lets the view restore its state from before the edit.
        view.showErrorMessage(throwable.getMessage());
        view.revertEdits();
    }

    private void unsubscribeAll() {
        for (Subscription sub : subscriptionList) {
            unsubscribe(sub);
        }
        subscriptionList.clear();
    }

    private void unsubscribe(Subscription subscription) {
        // Null entries and subscriptions that have already finished or been cancelled are skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
