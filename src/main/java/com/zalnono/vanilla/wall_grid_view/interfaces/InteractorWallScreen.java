package com.zalnono.vanilla.wall_grid_view.interfaces;

import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;

import java.util.Map;

/**
 * The Interactor class of the MVP pattern refactored for a WallGridScreen use-case.
 */
public interface InteractorWallScreen<CI> {

    /**
     * Initialize the automata of the WallGridScreen. A lot of different screens use cases can
     * be sketched as consecutive operation with a URL endpoint (part of initial data)
     * and successful REST operation data
     *
     * @param transition request linked to the current state
     */
    void init(final String transition);

    /**
     * Call the network for the first page of data and trigger the loading callback methods
     * responsible for populating the screen
     *
     * @param sectionTitle optional title of the section if we wanna have more than one section
     * @param transition   new state of the transition automata to load the next page of data
     * @param callback     references {@link IListenerWallScreen}
     */
    void loadItems(final String sectionTitle, final String transition, final IListenerWallScreen<CI> callback);

    /**
     * Call the network for the first page of data and trigger the loading callback methods
     * responsible for populating the screen and passing additional headers for the call
     *
     * @param headers      additional query params which will be placed in the URL ?query=QUERY
     * @param sectionTitle optional title of the section if we wanna have more than one section
     * @param transition   new state of the transition automata to load the next page of data
     * @param callback     references {@link IListenerWallScreen}
     */
    void loadItems(final Map<String, String> headers, final String sectionTitle, final String transition, final IListenerWallScreen<CI> callback);

    /**
     * Call the network for the next page of data and trigger the proper callback methods
     *
     * @param callback references {@link IListenerWallScreen}
     */
    void loadNextPage(final IListenerWallScreen<CI> callback);

    /**
     * In case of a failed request, call the network for the page that caused the failure
     *
     * @param callback references {@link IListenerWallScreen}
     */
    void retryLoadItems(final IListenerWallScreen<CI> callback);

    /**
     * @return current max number of items expected from the REST query
     */
    int getTotalCount();

    /**
     * The screen is destroyed: requests still running deliver nothing more
     */
    default void onDestroy() {
    }
}
