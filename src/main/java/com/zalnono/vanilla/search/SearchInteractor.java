/*
 * Feeds a wall grid with paged search results, with ad banners above and below the grid. The first
 * load and each next page run the same request. That request uses a new SearchRequestManager for
 * the stored query and scope, plus the paging, ordering and query fields kept by the base class.
 * Its results are handed to onItemsLoaded together with the next page token and total count.
 */
package com.zalnono.vanilla.search;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.wall_grid_view.InteractorWallScreenWithAdBanners;
import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SearchInteractor extends InteractorWallScreenWithAdBanners {

	/**
	 * Held weakly so that the interactor does not keep a finished activity alive; once the
	 * activity is collected, requests are skipped and the listener is never called.
	 */
	private WeakReference<AppCompatActivity> activityWeakReference;

	private String searchText;

	private String scope;

	SearchInteractor(@NonNull AppCompatActivity activity,
	                 @NonNull String searchText,
	                 String scope) {
		super("");
		activityWeakReference = new WeakReference<>(activity);
		this.searchText = searchText;
		this.scope = scope;
	}

	@Override
	protected AdBannerPosition getTopBannerPosition() {
		return AdBannerPosition.ON_SEARCH_RESULTS_ABOVE_GRID;
	}

	@Override
	protected AdBannerPosition getBottomBannerPosition() {
		return AdBannerPosition.ON_SEARCH_RESULTS_BELOW_GRID;
	}

	@Override
	protected void getContent(@NonNull IListenerWallScreen<Object> listener) {
		requestNextPortion(listener);
	}

	@Override
	protected void getContentNextPage(@NonNull IListenerWallScreen<Object> listener) {
		requestNextPortion(listener);
	}

	private void requestNextPortion(@NonNull final IListenerWallScreen<Object> listener) {
		AppCompatActivity activity = activityWeakReference.get();
		if (activity == null) {
			return;
		}

		// Only the four loaded or no-results statuses reach onItemsLoaded; any other status leaves
		// the listener uncalled.
		SearchRequestManager searchRequestManager = new SearchRequestManager(activity, scope, (status, result, nextPageToken, totalResults, mappingErrors) -> {
			switch (status) {
				case LOADED:
				case NO_RESULTS:
				case BEST_MATCH_LOADED:
				case BEST_MATCH_NO_RESULTS:
					List<Object> containers;
					// A null result counts as an empty page with a total of zero, so a NO_RESULTS
					// callback carrying no list reports 0 items.
					if (result == null) {
						containers = new ArrayList<>();
						totalResults = 0;
					} else {
						containers = new ArrayList<>(result);
					}
					onItemsLoaded(containers, nextPageToken, totalResults, listener);
					break;
			}
		});

		searchRequestManager.setSearchString(searchText);
		searchRequestManager.callSearch(nextPageFrom, nextPageTo, currentOrderBy, currentSortOrder, queryParams, false);
	}
}
