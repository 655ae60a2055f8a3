/*
 * Base class for loading wall items page by page from a web service, with sorting and query
 * parameters. init takes the sort parameters out of the URL and keeps them as the current sort.
 * loadItems and retryLoadItems go through requestData, which resets paging to the first page and
 * calls the subclass's getContent; loadNextPage moves to the next page and calls
 * getContentNextPage. Subclasses report results back through the process* methods or processError.
 * Those methods clear the loading flags, move the page window and replay any sort that was queued
 * while a load was running.
 */
package com.zalnono.vanilla.wall_grid_view;

import com.zalnono.vanilla.utils.UrlUtils;
import com.zalnono.vanilla.wall_grid_view.interfaces.InteractorWallScreen;
import com.zalnono.vanilla.wall_grid_view.listeners.IListenerWallScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads data for Wall UI components from a web service.
 */
abstract public class InteractorWallScreenImpl<CI> implements InteractorWallScreen<CI> {
    private static final String TAG = InteractorWallScreenImpl.class.getName();

    protected static final String URL_PARAM_ORDER_BY = "orderBy";
    protected static final String URL_PARAM_SORT_ORDER = "sortOrder";

    /**
     * Page size. A page counts as the last one when it brings fewer than this many records.
     */
    protected final int PAGE_ITEMS_COUNT = 100;
    /**
     * Content URL with orderBy and sortOrder removed; the sort lives in currentOrderBy and
     * currentSortOrder instead.
     */
    protected String contentUrl = "";

    protected List<CI> mContainersSaved;
    protected int totalRecords = 0;
    /**
     * Zero-based inclusive record range of the next page. The first page is 0..99; after page 1
     * finishes it becomes 100..199.
     */
    protected int nextPageFrom = 0;
    protected int nextPageTo = PAGE_ITEMS_COUNT - 1;
    protected int currentPage = 1;
    /**
     * Records counted since the last reset. Sections of one response add up here, so the section
     * methods together decide whether more data exists.
     */
    protected int pageRecordsCount = 0;
    /**
     * Stays false until init runs; while it is false, loadNextPage does nothing.
     */
    protected boolean usePagination = false;
    protected boolean isAllDataLoaded = false;
    /**
     * True from the start of a request until finalizeLoadingPage or processError, so a scroll
     * trigger can't start a second page load.
     */
    protected boolean blockNextPage = false;

    protected String currentOrderBy = "";
    protected String currentSortOrder = "";

    protected boolean loadingInProgress = false;
    /**
     * Sort requested while a load was running, replayed once that load finishes; empty strings in
     * both fields mean nothing is queued.
     */
    protected String nextOrderBy = "";
    protected String nextSortOrder = "";
    /**
     * Last query params given to loadItems, reused when a queued sort is replayed.
     */
    protected Map<String, String> queryParams = new HashMap<>();

    /**
     * Constructor
     *
     * @param contentUrl initial url of the content
     */
    public InteractorWallScreenImpl(String contentUrl) {
        Timber.d("Creating InteractorWallScreenImpl object");
        // init is overridable and runs inside the constructor, so an override in a subclass runs
        // before that subclass's own field initialisers.
        init(contentUrl);
    }

    @Override
    public void init(String contentUrl) {
        this.contentUrl = contentUrl;

        // tries to get existing sort params if they are on the url
        currentOrderBy = UrlUtils.getUrlStringParam(contentUrl, URL_PARAM_ORDER_BY);
        // Both reads use the same URL, because this.contentUrl was assigned just above.
        currentSortOrder = UrlUtils.getUrlStringParam(this.contentUrl, URL_PARAM_SORT_ORDER);

        // Removed so requests built from contentUrl don't carry the old sort next to the one held
        // in currentOrderBy and currentSortOrder.
        this.contentUrl = UrlUtils.removeUrlParam(this.contentUrl, URL_PARAM_ORDER_BY);
        this.contentUrl = UrlUtils.removeUrlParam(this.contentUrl, URL_PARAM_SORT_ORDER);

        // Turns on paging; until this runs, loadNextPage returns early.
        usePagination = true;
    }

    /**
     * Retrying load items in case of the loading error
     *
     * @param listener Loading result listener
     */
    @Override
    public void retryLoadItems(IListenerWallScreen<CI> listener) {
        Timber.d("Loading Wall items without sorting in default order");

        // Repeats the current sort with the stored queryParams. loadingStarted fires only if a
        // request really started; if a load is running, requestData queues the sort instead.
        if (requestData(currentOrderBy, currentSortOrder, listener)) {
            listener.loadingStarted();
        }
    }

    /**
     * Load items sorted by custom sort order
     *
     * @param listener Loading result listener
     */
    @Override
    public void loadItems(String orderBy, String sortOrder, IListenerWallScreen<CI> listener) {
        Timber.d("Loading Wall items without sorting in default order");

        // A fresh empty map replaces any query params from an earlier call.
        loadItems(new HashMap<>(), orderBy, sortOrder, listener);
    }

    /**
     * Load items with custom sort order and query params
     *
     * @param params   Map of query params: Key - param name, Values - Values of the param
     * @param listener Loading result listener
     */
    @Override
    public void loadItems(Map<String, String> params, String orderBy, String sortOrder, IListenerWallScreen<CI> listener) {
        Timber.d("Loading Wall items without sorting in default order");
        queryParams = params;
        // The count restarts so the new first page is judged only on its own records.
        resetPageRecordsCounter();

        if (requestData(orderBy, sortOrder, listener)) {
            listener.loadingStarted();
        }
    }

    /**
     * Loads next page of WallItems
     *
     * @param listener Loading result listener
     */
    @Override
    public void loadNextPage(IListenerWallScreen<CI> listener) {
        // Ignored while a request is running, after a short page, or before init has enabled
        // paging.
        if (blockNextPage || isAllDataLoaded || !usePagination) return;

        resetPageRecordsCounter();
        // Page number goes up before the request; finalizeLoadingPage then uses it for the next
        // range. After page 2 completes, nextPageFrom = 2 * 100 = 200.
        currentPage += 1;
        requestNextPage(listener);
    }

    private void resetPageRecordsCounter() {
        pageRecordsCount = 0;
    }

    private void countPageRecords(List<CI> items) {
        pageRecordsCount = pageRecordsCount + items.size();
    }

    private boolean requestData(String orderBy, String sortOrder, IListenerWallScreen<CI> listener) {
        Timber.d("Requesting data from the web service");

        // A request made during a load is not sent. Its sort is remembered, and a later request
        // overwrites an earlier queued one, so only the newest sort is replayed.
        if (loadingInProgress) {
            nextOrderBy = orderBy;
            nextSortOrder = sortOrder;

            return false;
        }

        loadingInProgress = true;
        blockNextPage = true;
        // Every new sort or retry starts again from page 1 and range 0..99.
        nextPageFrom = 0;
        nextPageTo = PAGE_ITEMS_COUNT - 1;
        currentPage = 1;
        currentOrderBy = orderBy;
        currentSortOrder = sortOrder;

        getContent(listener);

        return true;
    }

    protected void requestNextPage(IListenerWallScreen<CI> listener) {
        Timber.d("Requesting data from the web service");

        // Unlike requestData, a next-page request made during a load is dropped, not queued.
        if (loadingInProgress) return;

        loadingInProgress = true;
        blockNextPage = true;

        getContentNextPage(listener);
    }

    /**
     * An implementation must end each request with a process* call or processError; otherwise
     * loadingInProgress stays true and every later request is queued or dropped.
     */
    protected abstract void getContent(IListenerWallScreen<CI> listener);

    protected abstract void getContentNextPage(IListenerWallScreen<CI> listener);

    private void finalizeLoadingPage(int totalRecords, IListenerWallScreen<CI> listener) {
        loadingInProgress = false;
        blockNextPage = false;
        this.totalRecords = totalRecords;

        // currentPage is 1-based, so finishing page 1 gives nextPageFrom = 100 and nextPageTo =
        // 199.
        nextPageFrom = currentPage * PAGE_ITEMS_COUNT;
        nextPageTo = nextPageFrom + PAGE_ITEMS_COUNT - 1;
        // The field takes its value from the method of the same name.
        isAllDataLoaded = isAllDataLoaded();

        if (!nextOrderBy.isEmpty() || !nextSortOrder.isEmpty()) {
            // The replay runs with loadingInProgress already false, so requestData starts it at
            // once and resets paging; the queue is cleared only after that call returns.
            loadItems(queryParams, nextOrderBy, nextSortOrder, listener);

            nextOrderBy = "";
            nextSortOrder = "";
        }
    }

    protected boolean isAllDataLoaded() {
        // 100 records counted gives false (more may follow); 37 gives true.
        return pageRecordsCount < PAGE_ITEMS_COUNT;
    }

    protected boolean isLastData(List<CI> items) {
        // Checks the incoming batch before it is counted, with that batch included: 60 already
        // counted plus 40 incoming is 100, so this is not the last data.
        return pageRecordsCount + items.size() < PAGE_ITEMS_COUNT;
    }

    /*
     * Post processing of the data received from the web service.
     */
    protected void processContent(List<CI> items, int totalRecords, IListenerWallScreen<CI> listener) {
        Timber.d("Processing received data");

        countPageRecords(items);
        // Finalising happens before the listener calls, so the listener already sees the loading
        // flags cleared.
        finalizeLoadingPage(totalRecords, listener);

        listener.loadingDone();
        listener.allLoaded(items);
    }

    protected void processContentSectionFirst(List<CI> items, String sectionName, int totalRecords,
                                              IListenerWallScreen<CI> listener) {
        Timber.d("processContentSectionFirst sectionName = " + sectionName);

        // Counts records without finalising: the load stays in progress until
        // processContentSectionLast arrives.
        countPageRecords(items);

        listener.addSectionFirst(items, sectionName);
    }

    protected void processContentSection(List<CI> items, String sectionName, int totalRecords,
                                         IListenerWallScreen<CI> listener) {
        Timber.d("processContentSection sectionName = " + sectionName);

        countPageRecords(items);

        listener.addSection(items, sectionName);
    }

    protected void processContentSectionLast(List<CI> items, String sectionName, int totalRecords,
                                             IListenerWallScreen<CI> listener) {
        Timber.d("processContentSectionLast sectionName = " + sectionName);

        countPageRecords(items);
        // Only the last section closes the load and sets isAllDataLoaded from the total of all
        // sections.
        finalizeLoadingPage(totalRecords, listener);

        listener.loadingDone();
        listener.addSectionLast(items, sectionName);
    }

    protected void processContentNextPage(List<CI> items, int totalRecords, IListenerWallScreen<CI> listener) {
        Timber.d("Processing received next page data");

        countPageRecords(items);
        finalizeLoadingPage(totalRecords, listener);

        listener.loadingDone();
        listener.nextPageLoaded(items);
    }

    /*
     * Post processing of the error result received from the web service
     * Notifies the listener about the error
     */
    protected void processError(Throwable e, IListenerWallScreen<CI> listener) {
        Timber.e(e.getMessage());

        // Clears only the loading flags. currentPage and pageRecordsCount keep their values.
        loadingInProgress = false;
        blockNextPage = false;

        listener.loadingDone();
        listener.error(e);
    }

    @Override
    public int getTotalCount() {
        return totalRecords;
    }
}
