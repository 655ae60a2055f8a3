/*
 * Shows search results, or items similar to one content item, in a paged grid with sort,
 * content-section and genre filter menus. onCreate reads the query, title, filter type, scope and
 * optional item from the intent and starts a SearchPresenter in the matching mode; the presenter
 * reports back through showLoading, itemsLoaded, hideLoading and reportError. Each filter click,
 * and each resume with a sort chosen, goes through applyChosenSortingOrder, which rebuilds the
 * parameters from the three menus and asks the presenter to reload. Scrolling and every loaded
 * page ask for further pages, and cell clicks log an event and open the detail screen.
 */
package com.zalnono.vanilla.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.FilterManager;
import com.zalnono.vanilla.ui.filter.FilterMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.SortByMenu;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.wall_grid_view.WallGridView;
import com.zalnono.vanilla.wall_grid_view.WallGridViewImpl;
import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridViewScrollListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class SearchAllResultsActivity extends BaseActivity implements SearchAllResultsContract.View {

    public static final String SEARCH_CONTENT_ITEM = "SEARCH_CONTENT_ITEM";

    public static final String SEARCH_CONTENT_TITLE = "SEARCH_CONTENT_TITLE";
    public static final String SEARCH_RESULT = "SEARCH_RESULT";
    public static final String SEARCH_FILTER = "SEARCH_FILTER";
    public static final String SEARCH_QUERY = "SEARCH_QUERY";
    public static final String SEARCH_SCOPE = "SEARCH_SCOPE";

    @BindView(R.id.toolbar_app)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title_label)
    TextView titleLabel;
    @BindView(R.id.search_request_string)
    TextView searchRequestStringView;
    @BindView(R.id.sort_options_layout)
    SortByMenu sortOptionsMenu;
    @BindView(R.id.genres_layout)
    GenresMenu genresMenu;
    @BindView(R.id.content_section_layout)
    ContentSectionMenu contentSectionsMenu;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.all_results_view)
    WallGridViewImpl wallView;
    @BindView(R.id.layout_no_results)
    RelativeLayout noResultsLayout;

    @Inject
    LoggingManager loggingManager;
    @Inject
    RecommendationsUseCase recommendationsUseCase;
    @Inject
    UserBO userBO;
    @Inject
    ContentUseCase contentUseCase;

    @BindString(R.string.search_results)
    String searchResultsTitle;

    /**
     * Created in onCreate before the menus are bound and before onResume, so every callback and
     * listener below can use it without a null check.
     */
    protected SearchPresenter presenter;

    /**
     * Guards the screen-view analytics event so it goes out once per activity instance, on the
     * first itemsLoaded, however many pages follow.
     */
    private boolean isPageEventFired = false;
    /**
     * Seeded in onCreate with the filter type from the intent, which is both added and marked
     * checked; the sort menu is bound to this same instance.
     */
    private FilterManager filterManager = FilterManager.create("FILTER_TYPE_SEARCH");
    private String selectedFilterType = "";
    private String searchQuery = "";

    private String pageTitle = "";
    /**
     * Restored to "VOD" in onCreate whenever the extra is missing, null or empty.
     */
    private String searchScope = "VOD";

    /**
     * Keeps the latest content-type and genre choices across clicks, keyed "Content Type" and
     * "Genre", so each analytics event reports every active filter, not only the one just clicked.
     */
    private Map<String, String> currentFilterParams = new HashMap<>();


    protected String title = "";
    /**
     * -1 means no count is known yet; setFormattedTitle then leaves the count out of the toolbar
     * title.
     */
    protected int maxResults = -1;

    /**
     * Replaced in setupWallView by a value sized to the screen; the 20 only applies if that is
     * never reached.
     */
    private int nextPageItemsReserve = 20;

    enum Type {
        CONTENT,
        PROGRAM,
        CHANNEL
    }

    /**
     * Sets no scope and no content item, so a screen opened this way always runs a text search
     * with the "VOD" scope.
     */
    public static Intent createSearchPageIntent(Context context, String pageTitle, String searchText, String type) {
        Intent intent = new Intent(context, SearchAllResultsActivity.class);
        intent.putExtra(SEARCH_CONTENT_TITLE, pageTitle);
        intent.putExtra(SEARCH_QUERY, searchText);
        intent.putExtra(SEARCH_FILTER, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        setContentView(R.layout.activity_search_all_results);

        // Binding must precede setupWallView, since wallView and the menus are only assigned by
        // this call.
        ButterKnife.bind(this);
        setupWallView();
        Intent intent = getIntent();
        IContent contentItem = null;
        try {
            if (intent.hasExtra(SEARCH_CONTENT_TITLE)) {
                pageTitle = intent.getStringExtra(SEARCH_CONTENT_TITLE);
            }

            if (intent.hasExtra(SEARCH_QUERY)) {
                searchQuery = intent.getStringExtra(SEARCH_QUERY);
            }

            // Null extras become empty strings so the isEmpty checks below cannot throw.
            if (pageTitle == null) {
                pageTitle = "";
            }

            if (searchQuery == null) {
                searchQuery = "";
            }

            // Title and query fall back to each other: with title "Drama" and no query, the search
            // runs for "Drama"; with only a query, it also becomes the page title.
            if (searchQuery.isEmpty()) {
                searchQuery = pageTitle;
            }

            if (pageTitle.isEmpty()) {
                pageTitle = searchQuery;
            }

            if (intent.hasExtra(SEARCH_CONTENT_ITEM)) {
                contentItem = intent.getParcelableExtra(SEARCH_CONTENT_ITEM);
            }

            // The filter type only decides the initial sort; a non-empty value also makes onResume
            // reload through applyChosenSortingOrder instead of presenter.onResume.
            if (intent.hasExtra(SEARCH_FILTER)) {
                selectedFilterType = intent.getStringExtra(SEARCH_FILTER);
                filterManager.addFilter(selectedFilterType);
                filterManager.setCheckedFilter(selectedFilterType);
            }

            if (intent.hasExtra(SEARCH_SCOPE)) {
                searchScope = intent.getStringExtra(SEARCH_SCOPE);
            }
            
            if (TextUtils.isEmpty(searchScope)) {
                searchScope = "VOD";
            }
        } catch (Exception e) {
            throw new RuntimeException("Missing expected bundle argument!");
        }

        presenter = new SearchPresenter(this);
        // A content item selects the "more like this" mode and the query and scope are not passed
        // to the presenter at all.
        if (contentItem != null) {
            presenter.initMoreLikeThis(this, wallView, contentItem);
        } else {
            presenter.initSearch(this, wallView, searchQuery, searchScope);
        }

        // Must be set before setupMainTitle, because setFormattedTitle uses it to build the
        // toolbar text.
        title = searchResultsTitle;
        configureToolbar();
        setupMainTitle();
        // All three menus share onClickFilterMenuItem, so a click in any of them triggers the same
        // full reload.
        contentSectionsMenu.bind(onClickFilterMenuItem, true, true, true);
        sortOptionsMenu.bind(filterManager, onClickFilterMenuItem);
        genresMenu.bind(onClickFilterMenuItem);
    }

    private void setupWallView() {
        // Uses the system display height rather than this window's, so the row count reflects the
        // whole screen.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int horizontCount = Util.gridRowItemsCount();
        // Rows that fit on screen: a 1920-pixel height and a 320-pixel cell dimension give 6.
        int verticalCount = (int) (screenHeight / getResources().getDimension(R.dimen.content_image_vs_width));
        // One row more than fits, times the items per row: with 6 rows and 3 per row, 21 items are
        // kept loaded ahead of the visible area.
        nextPageItemsReserve = (verticalCount+1) * horizontCount;
        // The two counts are passed to init in opposite order in landscape and portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wallView.init(itemListener, verticalCount, horizontCount);
        } else {
            wallView.init(itemListener, horizontCount,  verticalCount);
        }
        wallView.setOnScrollListener(scrollListener);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void setupMainTitle() {
        // An empty title hides the label and clears the quoted text; otherwise the query is shown
        // wrapped in double quotes.
        if (pageTitle.isEmpty()) {
            searchRequestStringView.setText("");
            titleLabel.setVisibility(android.view.View.INVISIBLE);
        } else {
            final String pageTitleWithQuotes = String.format(Locale.US, "\"%s\"", pageTitle);
            searchRequestStringView.setText(pageTitleWithQuotes);
            titleLabel.setVisibility(android.view.View.VISIBLE);
        }
        // Refreshed on every call, so itemsLoaded updates the count shown in the toolbar after
        // each page.
        maxResults = presenter.getTotalCount();
        setFormattedTitle();
    }

    protected void setFormattedTitle() {
        if (title == null) {
            return;
        }

        String formattedTitle = title;
        // With a title of X and a count of 12 the toolbar reads "X (12)"; a count of -1 or an
        // empty title leaves the title as is.
        if ((maxResults >= 0) && !"".equals(title)) {
            formattedTitle = String.format("%s (%s)", title, maxResults);
        }
        toolbarTitle.setText(formattedTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no sort type chosen the presenter resumes on its own; otherwise the list is
        // reloaded with the current menu state, passing nulls so no filter analytics event is
        // sent.
        if (selectedFilterType.isEmpty()) {
            presenter.onResume();
        } else {
            applyChosenSortingOrder(null, null);
        }
    }

    @Override
    protected void onDestroy() {
        Intent intent = getIntent();
        // Only on a real finish of a screen opened by a deep link does it start the navigation
        // drawer screen, so leaving does not close the app; the extra is then removed so this
        // happens once.
        if (isFinishing() && intent != null) {
            if (intent.hasExtra("EXTRA_STARTED_BY_DEEP_LINK")) {
                Intent defaultIntent = new Intent(SearchAllResultsActivity.this, NavigationDrawerActivity.class);
                startActivity(defaultIntent);
                intent.removeExtra("EXTRA_STARTED_BY_DEEP_LINK");
            }
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    private void applyChosenSortingOrder(String value, String label) {
        // The sort menu's current choice overrides the field, so later resumes use whatever the
        // user picked last.
        selectedFilterType = sortOptionsMenu.getSelectedFilterType();
        String orderBy = "";
        String sortOrder = "";
        if (!selectedFilterType.isEmpty()) {
            orderBy = FilterManager.getOrderBy(selectedFilterType);
            sortOrder = FilterManager.getSortOrder(selectedFilterType);
        }
        HashMap<String, String> queryParams = new HashMap<>();
        contentSectionsMenu.getQueryParams(queryParams);
        genresMenu.getQueryParams(queryParams);

        // Both values are non-null only for a menu click; onResume passes nulls and skips the
        // bookkeeping and the analytics event.
        if (value != null && label != null) {
            manageCurrentFilterParams(value, label);
            sendAnalyticEvent(value);
        }

        // The presenter reloads with the merged content-section and genre parameters and the
        // derived ordering, which stays empty when no sort type is set.
        presenter.loadItems(queryParams, orderBy, sortOrder);
    }

    private void manageCurrentFilterParams(String value, String label) {
        // The label tells which menu was clicked: "All" stores the value as the content type and
        // "All Genres" as the genre; any other label records nothing.
        if (label.equals("All")) {
            currentFilterParams.put("Content Type", value);
        } else if (label.equals("All Genres")) {
            currentFilterParams.put("Genre", value);
        }
    }

    private void sendAnalyticEvent(String value) {
        StringBuilder filterType = new StringBuilder();
        StringBuilder filterValue = new StringBuilder();
        String[] keys = {"Content Type", "Genre"};
        // Joins the active filters in fixed order, skipping null, "All" and "All Genres": content
        // type "Movies" and genre "Drama" give type "Content Type, Genre" and value "Movies,
        // Drama".
        for (String key : keys) {
            String actualFilterValue = currentFilterParams.get(key);
            if (actualFilterValue != null && !actualFilterValue.equals("All") && !actualFilterValue.equals("All Genres")) {
                if (!filterType.toString().isEmpty()) {
                    filterType.append(", ");
                    filterValue.append(", ");
                }
                filterType.append(key);
                filterValue.append(actualFilterValue);
            }
        }
        // With no specific filter active nothing is logged.
        if (filterType.toString().isEmpty()) return;

        TealiumAnalytics.logEvent("app_filterApply",
                new TealiumEventBuilder()
                        .setEventName("app_filterApply")
                        .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                        .setFilterType(filterType.toString())
                        .setFilterValue(filterValue.toString())
                        .build().getEventData());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items come from the shared menu resource but are hidden on this screen.
        menu.findItem(R.id.search_menu_item).setVisible(false);
        menu.findItem(R.id.filter_and_options_menu_item).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onContentClick(IContent item) {
        logAnalyticsEvent(item);
        Intent intent = ContentDetailActivity.createIntent(this, item);
        // Non-SVOD items open details for a result with request code 8; SVOD items go through
        // onSeasonClick, which starts details without a result.
        startActivityForResult(intent, 8);
    }

    private void onSeasonClick(IContent item) {
        logAnalyticsEvent(item);
        Intent intent = ContentDetailActivity.createIntent(this, item);
        startActivity(intent);
    }

    private void logAnalyticsEvent(IContent item) {
        final String contentId = String.valueOf(item.getContentId());

        HashMap<Object, String> eventData = new HashMap<>();
        eventData.put(LoggingEventFields.EVENTTYPE, LoggingEventType.SEARCHCLICHTHROUGH.name());
        eventData.put(LoggingEventFields.CONTENTTYPE, item.getContentType());
        eventData.put(LoggingEventFields.CONTENTSUBTYPE, item.getContentSubType());
        eventData.put(LoggingEventFields.CONTENTID, contentId);
        eventData.put(LoggingEventFields.CONTENTTITLE, item.getContentTitle());
        loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, eventData);
    }

    @Override
    public void showLoading() {
        layoutLoading.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void itemsLoaded(int loadedItemsCount) {
        // A page with no items reports the zero-results event before the title and paging are
        // updated.
        if (loadedItemsCount < 1) {
            sendAnalyticsEventOnZeroItemsLoaded();
        }

        // Recomputes maxResults before the screen event below reads it, so the logged result count
        // reflects the current total.
        setupMainTitle();

        // Asks for more items right after each page, so the grid can keep filling until the
        // reserve is met without waiting for a scroll.
        presenter.triggerNextPage(nextPageItemsReserve);

        if (!isPageEventFired) {
            isPageEventFired = true;
            TealiumAnalytics.logScreen(new TealiumEventBuilder()
                    .setScreenName("Search Results")
                    .setScreenNavigationLevel1("Search Results")
                    .setScreenCategory("Search Results")
                    .setScreenType("Search Results")
                    .setSearchTerms(searchQuery)
                    .setSearchResultsCount(String.valueOf(maxResults))
                    .build().getEventData());
        }
    }

    private void sendAnalyticsEventOnZeroItemsLoaded() {
        StringBuilder filterType = new StringBuilder();
        StringBuilder filterValue = new StringBuilder();
        String[] keys = {"Content Type", "Genre"};
        for (String key : keys) {
            String actualFilterValue = currentFilterParams.get(key);
            // Same joining as sendAnalyticEvent, but the event below is logged even when both
            // strings stay empty.
            if (actualFilterValue != null && !actualFilterValue.equals("All") && !actualFilterValue.equals("All Genres")) {
                if (!filterType.toString().isEmpty()) {
                    filterType.append(", ");
                    filterValue.append(", ");
                }
                filterType.append(key);
                filterValue.append(actualFilterValue);
            }
        }

        TealiumAnalytics.logEvent("app_filterZeroResults",
                new TealiumEventBuilder()
                        .setEventName("app_filterZeroResults")
                        .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                        .setFilterType(filterType.toString())
                        .setFilterValue(filterValue.toString())
                        .build().getEventData());
    }

    @Override
    public void hideLoading() {
        layoutLoading.setVisibility(android.view.View.GONE);

        // The empty-state layout depends on the presenter's total, not on the size of the last
        // page.
        if (presenter.getTotalCount() == 0) {
            noResultsLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            noResultsLayout.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void reportError(Throwable throwable) {
        DialogViewer viewer = new DialogViewer(this);
        // Without a network connection the generic message is replaced by the connection dialog
        // and the throwable is not shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            viewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_ID);
        } else {
            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, throwable.getMessage());
        }
    }

    @Override
    public void addPurchaseMenuItem() {
        contentSectionsMenu.addPurchaseMenuItem();
    }

    @Override
    public void removePurchaseMenuItem() {
        // A purchase item marked as forced stays in the menu even when the presenter asks to
        // remove it.
        if (!contentSectionsMenu.isPurchaseMenuItemForced()) {
            contentSectionsMenu.removePurchaseMenuItem();
        }
    }

    private IWallGridItemClickListener itemListener = new IWallGridItemClickListener() {
        @Override
        public void onCellClicked(IWallGridCellItem item) {
            // A click that resolves to no cell item does nothing.
            if (item == null) {
                return;
            }
            final IContent content = item.getIContent();
            // The type check ignores case, so "svod" also takes the season path.
            if (content.getContentType().equalsIgnoreCase("SVOD")) {
                onSeasonClick(content);
            } else {
                onContentClick(content);
            }
        }
    };

    private IWallGridViewScrollListener scrollListener = new IWallGridViewScrollListener() {
        @Override
        public void onScrolled(WallGridView gridView, int visibleItemCount, int totalItemCount) {
            // The visible and total counts are ignored; the presenter decides from the reserve
            // whether another page is needed.
            presenter.triggerNextPage(nextPageItemsReserve);
        }
    };

    private FilterMenu.OnMenuItemClickListener onClickFilterMenuItem = new FilterMenu.OnMenuItemClickListener() {
        @Override
        public boolean onItemSelected(int id, String optionTitle, String label) {
            applyChosenSortingOrder(optionTitle, label);
            // Returning true marks every selection as handled after the reload has been requested.
            return true;
        }
    };

}
