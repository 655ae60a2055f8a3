package com.zalnono.vanilla.wall_grid_view.interfaces;

import java.util.Map;

/**
 * The Presenter class of the MVP pattern refactored for a WallGridScreen use-case.
 */
public interface PresenterWallScreen {

    /**
     * Call the network for the first page of data and trigger the callback methods
     * to populate the screen
     *
     * @param transition new state of the transition automata to load the next page of data
     */
    void loadItems(final String sectionTitle, final String transition);

    /**
     * Call the network for the first page of data and trigger the callback methods
     * to populate the screen and passing additional headers for the call
     *
     * @param headers    additional query params which will be placed in the URL ?query=QUERY to the next request
     * @param transition new state of the transition automata to load the next page of data
     */
    void loadItems(final Map<String, String> headers, final String sectionTitle, final String transition);

    /**
     * Call the network for the next page of data and trigger the proper callback methods
     */
    void loadNextPage();

    /**
     * In case of a failed request, call the network for the page that caused the failure
     */
    void retryLoadItems();

    /**
     * Reload the first page of the screen
     */
    void onResume();

    /**
     * If the screen is ready to load the next page and we are at the end of the loaded items,
     * we trigger the call to the next page of data
     *
     * @param lastPosition the clicked cell position
     */
    void triggerNextPage(final int lastPosition);
}
