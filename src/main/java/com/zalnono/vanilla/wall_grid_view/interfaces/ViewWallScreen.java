package com.zalnono.vanilla.wall_grid_view.interfaces;

/**
 * The View class of the MVP pattern refactored for a WallGridScreen use-case.
 */
public interface ViewWallScreen {

    /**
     * Show the retry button which in turn will result in the current failed state to be
     * loaded again should be triggered on failed last network interaction
     *
     * @param throwable the error thrown by the network operation
     */
    default void reportError(final Throwable throwable) {
        // Every method of this interface defaults to doing nothing. A view overrides only the
        // callbacks it shows. Without an override, errors produce no retry button and the loading
        // icon never appears.
        return;
    }

    /**
     * Shows the loading wait icon
     */
    default void showLoading() {
        return;
    }

    /**
     * Hides the loading wait icon
     */
    default void hideLoading() {
        return;
    }

    /**
     * @param scrollPosition the amount from the end of the current page in cells
     *                       which triggers the load of a page. 0 indicates we reached the
     *                       end of the page.
     */
    default void nextPageLoaded(final int scrollPosition) {
        return;
    }

    /**
     * @param scrollPosition the amount from the end of the current page in cells
     *                       which triggers the load of a page. 0 indicates we reached the
     *                       end of the page.
     */
    default void itemsLoaded(final int scrollPosition) {
        return;
    }
}
