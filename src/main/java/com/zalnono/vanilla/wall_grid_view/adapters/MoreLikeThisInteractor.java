/*
 * Loads recommendations similar to one IContent into a wall screen that shows ad banners above and
 * below the grid. The first page and each later page run the same request, using the paging and
 * sort fields inherited from the base interactor as they stand at call time. Each response is
 * copied into a List<Object> with its total and handed to the base onItemsLoaded. Every pending
 * request is kept so that onDestroy can cancel it.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.net.model.content.IContentList;
import com.zalnono.vanilla.wall_grid_view.InteractorWallScreenWithAdBanners;
import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class MoreLikeThisInteractor extends InteractorWallScreenWithAdBanners {

    @Inject
    RecommendationsUseCase recommendationsUseCase;

    /**
     * Holds each request's subscription; clear() unsubscribes them all, and the composite still
     * accepts new ones afterwards.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected IContent content;


    /**
     * The application context must be a VanillaApplication; injection supplies
     * recommendationsUseCase before any page is requested.
     */
    public MoreLikeThisInteractor(IContent content) {
        super("");   // we don't use contentUrl
        this.content = content;
        ((VanillaApplication) FacebookSdk.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    protected AdBannerPosition getTopBannerPosition() {
        return AdBannerPosition.ON_VIEW_ALL_ABOVE_GRID;
    }

    @Override
    protected AdBannerPosition getBottomBannerPosition() {
        return AdBannerPosition.ON_VIEW_ALL_BELOW_GRID;
    }

    @Override
    protected void getContent(final IListenerWallScreen<Object> listenerWallScreen) {
        requestNextPortion(listenerWallScreen);
    }


    /**
     * Same call as getContent; the inherited nextPageFrom and nextPageTo values at call time
     * select which portion is fetched.
     */
    @Override
    protected void getContentNextPage(final IListenerWallScreen<Object> listenerWallScreen) {
        requestNextPortion(listenerWallScreen);
    }




    /**
     * Work runs on the computation scheduler and results come back on the main thread. The
     * subscription is kept in compositeSubscription, which onDestroy clears.
     */
    private void requestNextPortion(final IListenerWallScreen<Object> listenerWallScreen) {
        compositeSubscription.add(
                recommendationsUseCase.getMoreLikeThis(content, nextPageFrom, nextPageTo, currentOrderBy, currentSortOrder, queryParams)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (IContentList items) -> onItemsLoaded(items, listenerWallScreen),
                                (Throwable throwable) -> processError(throwable, listenerWallScreen)
                        )
        );
    }

    @Override
    public void onDestroy() {
        compositeSubscription.clear();
    }

    private void onItemsLoaded(IContentList items, IListenerWallScreen<Object> listenerWallScreen) {
        int total;
        List<Object> list;
        // A null response becomes an empty list with total 0, so the base class is still called.
        if (items == null) {
            items = new IContentList();
            total = 0;
        } else {
            // The total comes from the server and can exceed this portion, for example 20 items of
            // a total of 150.
            total = items.getTotal();
        }
        list = new ArrayList<>(items);
        super.onItemsLoaded(list, "", total, listenerWallScreen);
    }
}
