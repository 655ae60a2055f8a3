/*
 * Presenter that connects a wall interactor to the screen view and the grid view. Load requests go
 * to the interactor with the single LoadingListener made in init. That listener turns the
 * interactor's callbacks into grid updates and screen-view calls. Subclasses turn loaded
 * containers into contentItems through createItemAdapters and build section headers through
 * createSectionItem. isLoaded becomes true once any data arrives; until then onResume retries the
 * load.
 */
package com.zalnono.vanilla.wall_grid_view;

import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;
import com.zalnono.vanilla.wall_grid_view.interfaces.InteractorWallScreen;
import com.zalnono.vanilla.wall_grid_view.interfaces.PresenterWallScreen;
import com.zalnono.vanilla.wall_grid_view.interfaces.ViewWallScreen;
import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Generic Presenter for Wall items
 */
abstract public class PresenterWallScreenImpl<I extends InteractorWallScreen, CI> implements PresenterWallScreen {
    protected I interactor;
    protected ViewWallScreen view;
    protected WallGridView wallView;
    protected LoadingListener loadingListener;

    /**
     * Shared list that createItemAdapters is expected to fill; after each callback it is handed
     * whole to wallView.
     */
    protected final ArrayList<IWallGridCellItem> contentItems = new ArrayList<>();
    protected boolean isLoaded = false;

    /**
     * Initializes objects
     *
     * @param interactor Items loader
     * @param view       associated view
     * @param wallView   view containing the Wall items
     */
    public void init(I interactor, ViewWallScreen view, WallGridView wallView) {
        this.view = view;
        this.wallView = wallView;
        this.interactor = interactor;

        // Made only once, so calling init again keeps the same listener. Its empty section name
        // makes allLoaded and nextPageLoaded use the grid calls without a section header.
        if (loadingListener == null) {
            loadingListener = new LoadingListener("");
        }
    }

    public int getTotalCount() {
        return interactor != null ? interactor.getTotalCount() : 0;
    }

    /**
     * Called from the screen's onDestroy, so that no late result reaches the destroyed screen.
     */
    public void onDestroy() {
        if (interactor != null) {
            interactor.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // Retries on each resume until some callback has set isLoaded, for example after an error.
        if (!isLoaded) {
            retryLoadItems();
        }
    }

    @Override
    public void retryLoadItems() {
        if (interactor != null) {
            interactor.retryLoadItems(loadingListener);
        }
    }

    @Override
    public void loadItems(String orderBy, String sortOrder) {
        if (interactor != null) {
            // Only this overload calls startAddData before loading; the overload that takes params
            // calls the interactor directly.
            wallView.startAddData();
            interactor.loadItems(orderBy, sortOrder, loadingListener);
        }
    }

    @Override
    public void loadItems(Map<String, String> params, String orderBy, String sortOrder) {
        if (interactor != null) {
            interactor.loadItems(params, orderBy, sortOrder, loadingListener);
        }
    }

    @Override
    public void loadNextPage() {
        if (interactor != null) {
            interactor.loadNextPage(loadingListener);
        }
    }

    @Override
    public void triggerNextPage(int triggerTotalLeftItems) {
        // Example: 150 items, highest bound position 140, trigger 10; 150 − 140 = 10 ≤ 10, so the
        // next page is requested. The interactor ignores requests while busy or after the last
        // page.
        if (wallView.getItemCount() - wallView.getMaxViewedItemPosition() <= triggerTotalLeftItems) {
            loadNextPage();
        }
    }

    /**
     * Override this method to react to containers inserted by the CI insertion listeners:
     * addSectionFirst, addSection, addSectionLast, allLoaded, nextPageLoaded
     *
     * @param containers the loaded containers
     */
    protected void onContainersLoaded(List<CI> containers) {
    }

    protected abstract IWallGridSectionItem createSectionItem(String sectionTitle);

    protected abstract void createItemAdapters(List<CI> containers);

    /**
     * Inner class, so its callbacks use the presenter's view, wallView, contentItems and isLoaded
     * directly.
     */
    public class LoadingListener implements IListenerWallScreen<CI> {
        protected String sectionName;

        public LoadingListener(String sectionName) {
            this.sectionName = sectionName;
        }

        @Override
        public void loadingStarted() {
            view.showLoading();
        }

        @Override
        public void addSectionFirst(List<CI> containers, String sectionName) {
            createItemAdapters(containers);

            wallView.addDataFirst(contentItems, createSectionItem(sectionName));

            // Any data, even a first section alone, marks the screen as loaded and stops retries
            // on resume.
            isLoaded = true;
            onContainersLoaded(containers);
        }

        @Override
        public void addSection(List<CI> containers, String sectionName) {
            createItemAdapters(containers);

            wallView.addData(contentItems, createSectionItem(sectionName));

            isLoaded = true;
            onContainersLoaded(containers);
        }

        @Override
        public void addSectionLast(List<CI> containers, String sectionName) {
            createItemAdapters(containers);

            wallView.addDataLast(contentItems, createSectionItem(sectionName));

            // Unlike the other section callbacks, this one also reports the total count.
            isLoaded = true;
            // view.itemsLoaded is called here and in allLoaded: the two callbacks that end a
            // first-page load.
            view.itemsLoaded(getTotalCount());
            onContainersLoaded(containers);
        }

        @Override
        public void allLoaded(List<CI> containers) {
            createItemAdapters(containers);

            // An empty section name sets the grid without a header; otherwise one header from
            // createSectionItem goes with the items.
            if (sectionName.isEmpty()) {
                wallView.setData(contentItems);
            } else {
                wallView.setData(contentItems, createSectionItem(sectionName));
            }

            isLoaded = true;
            view.itemsLoaded(getTotalCount());
            onContainersLoaded(containers);
        }

        @Override
        public void nextPageLoaded(List<CI> containers) {
            // An empty page skips adapter creation and the grid update, but the view still gets
            // the total count.
            if (containers.size() > 0) {
                createItemAdapters(containers);

                if (sectionName.isEmpty()) {
                    wallView.addData(contentItems);
                } else {
                    wallView.addData(contentItems, createSectionItem(sectionName));
                }

                // Paged additions always end with endAddData(false), and only when items were
                // added.
                wallView.endAddData(false);
            }

            view.nextPageLoaded(getTotalCount());
            onContainersLoaded(containers);
        }

        @Override
        public void error(Throwable e) {
            view.reportError(e);
        }

        @Override
        public void loadingDone() {
            view.hideLoading();
        }
    }
}
