package com.zalnono.vanilla.wall_grid_view.listeners;

import java.util.List;

/**
 * The callback interface for loading data from the REST via the WallGridScreen's Interactor.
 * It has a lot of methods which cover the different use-cases for loading a
 * Grid of cells
 *
 * @param <CI> The cell type of the screen being populated
 */
public interface IListenerWallScreen<CI> {

    /**
     * @param items shall be added as first section to the initial list
     */
    void addSectionFirst(final List<CI> items, final String sectionTitle);

    /**
     * @param items shall be added as last section to the initial list
     */
    void addSectionLast(final List<CI> items, final String sectionTitle);

    /**
     * @param items     shall be added as whole customer page data
     * @param sectionTitle adds a section with the given title
     */
    void addSection(final List<CI> items, final String sectionTitle);

    /**
     * @param items shall be added as next page to the existing list
     */
    void nextPageLoaded(final List<CI> items);

    /**
     * @param items  shall be added as whole next page
     */
    void allLoaded(final List<CI> items);

    /**
     * Tell the UI that the loading operation started. This possibly will trigger
     * a wait icon which indicates that we are processing a long running job.
     */
    void loadingStarted();

    /**
     * Tell the UI that the loading operation ended. This possibly will remove
     * the wait icon which indicates we are processing a long running job.
     */
    void loadingDone();

    /**
     * Tell the UI that an error happened while loading the data. This shall
     * result in showing a retry button, to retry the failed operation. Note:
     * This shall only be relevant and thrown in case of a REST failure.
     *
     * @param throwable describes the reason for the error from the REST request
     */
    void error(final Throwable throwable);
}
