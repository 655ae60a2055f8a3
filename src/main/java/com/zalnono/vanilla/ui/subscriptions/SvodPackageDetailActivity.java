/*
 * Shows one subscription package as a screen with two tabs: the first holds a wall grid of package
 * content, or an OnNowFragment in a frame when the presenter reports live channels, and the second
 * holds a grid list of extra content. onCreate reads the package id from the intent, sizes the
 * wall grid, builds the presenter, picks the starting tab and wires the three filter menus.
 * onResume binds the presenter with the intent title and onPause unbinds it. In between, the
 * presenter calls back through the View contract to show loading, switch tabs, fill the extra list
 * and report item counts. Each filter choice rebuilds the query from all three menus, records the
 * content type or genre for analytics and asks the presenter to reload.
 */
package com.zalnono.vanilla.ui.subscriptions;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.search.SearchConsumerActivity;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.FilterManager;
import com.zalnono.vanilla.ui.filter.FilterMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.SortByMenu;
import com.zalnono.vanilla.ui.item_decoration.LinearHorizontalSpacing;
import com.zalnono.vanilla.ui.on_now.OnNowFragment;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.wall_grid_view.WallGridView;
import com.zalnono.vanilla.wall_grid_view.WallGridViewImpl;
import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridViewScrollListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SvodPackageDetailActivity extends SearchConsumerActivity
        implements SvodPackageDetailContract.View {

    /**
     * Intent extra keys. EXTRA_TITLE is read again on every resume. EXTRA_SOLUTION_OFFER is read
     * once in onCreate as the package id, and an empty string is used when it is absent.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SOLUTION_OFFER = "solutionOfferIds";

    @BindView(R.id.subtitles) View subtitles;
    @BindView(R.id.subtitle_1) TextView subtitle_1;
    @BindView(R.id.subtitle_2) TextView subtitle_2;
    @BindView(R.id.list_main) WallGridViewImpl listMain;

    @BindView(R.id.list_additional) RecyclerView listAdditional;
    /**
     * Adapter for the second-tab list. Items reach it only through updatePackageContent.
     */
    private SvodPackageAdapter adapterAdditional;

    @BindView(R.id.wheel_progress_bar) View wheelProgressBar;
    @BindView(R.id.sort_options_layout) SortByMenu sortOptionsMenu;
    @BindView(R.id.genres_layout) GenresMenu genresMenu;
    @BindView(R.id.content_section_layout) ContentSectionMenu contentSectionsMenu;
    @BindView(R.id.frame_container) View frameContainer;

    /**
     * colorRed marks the selected subtitle and colorWhite the other one. Both toggle methods swap
     * the two colors.
     */
    @BindColor(R.color.brand_text_highlight_color) int colorRed;
    @BindColor(R.color.white) int colorWhite;

    /**
     * Items per grid row. It sets the wall grid size, the next-page reserve and the span count of
     * the second list.
     */
    private final int GRID_ROW_ITEMS_COUNT = Util.gridRowItemsCount();
    private SvodPackageDetailContract.Presenter presenter;
    /**
     * True while the first tab is active. It is saved in onSaveInstanceState and reapplied by
     * showLiveChannels.
     */
    private boolean isFirstToggleSelected;
    /**
     * Item count passed to the presenter on every scroll. The default of 20 is replaced in
     * setupWallView once the screen height is known.
     */
    private int nextPageItemsReserve = 20;
    private String title = "";
    /**
     * Last content-type and genre texts chosen, under the keys "Content Type" and "Genre".
     * manageCurrentFilterParams writes them, and both analytics builders read them.
     */
    private Map<String, String> currentFilterParams = new HashMap<>();
    private FilterManager filterManager = FilterManager.create("FILTER_TYPE_PACKAGE_GRID_VIEW");
    /**
     * Set on the first filter choice and never cleared, so a zero-result event can only follow a
     * filter the user picked.
     */
    private boolean filterWasTriggered = false;

    /**
     * Both click paths log the same event and open ContentDetailActivity. This one starts it for a
     * result with request code 8, while onSeasonClick starts it without a result.
     */
    private void onContentClick(IContent iContent) {
        this.logAnalyticsEvent(iContent);

        Intent intent = ContentDetailActivity.createIntent(this, iContent);
        this.startActivityForResult(intent, 8);
    }

    private void onSeasonClick(IContent iContent) {
        this.logAnalyticsEvent(iContent);

        Intent intent = ContentDetailActivity.createIntent(this, iContent);
        this.startActivity(intent);
    }

    /**
     * Sends one profiling entry through the inherited loggingManager. The entry is keyed by
     * LoggingEventFields, carries the event type SEARCHCLICHTHROUGH and turns the content id into
     * a string with String.valueOf.
     */
    private void logAnalyticsEvent(IContent iContent) {
        String contentId = String.valueOf(iContent.getContentId());
        HashMap<Object, String> logEvent = new HashMap<>();
        logEvent.put(LoggingEventFields.EVENTTYPE, LoggingEventType.SEARCHCLICHTHROUGH.name());
        logEvent.put(LoggingEventFields.CONTENTTYPE, iContent.getContentType());
        logEvent.put(LoggingEventFields.CONTENTSUBTYPE, iContent.getContentSubType());
        logEvent.put(LoggingEventFields.CONTENTID, contentId);
        logEvent.put(LoggingEventFields.CONTENTTITLE, iContent.getContentTitle());
        this.loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, logEvent);
    }

    /**
     * A null cell is ignored. A content type equal to "SVOD" in any letter case goes to
     * onSeasonClick, and every other type goes to onContentClick.
     */
    private IWallGridItemClickListener itemListener = new IWallGridItemClickListener() {
        public void onCellClicked(IWallGridCellItem iWallGridCellItem) {
            if(iWallGridCellItem == null) {
                return;
            } else {
                IContent iContent = iWallGridCellItem.getIContent();
                if(iContent.getContentType().equalsIgnoreCase("SVOD")) {
                    SvodPackageDetailActivity.this.onSeasonClick(iContent);
                } else {
                    SvodPackageDetailActivity.this.onContentClick(iContent);
                }

            }
        }
    };
    /**
     * Every scroll event calls triggerNextPage with the current reserve, so the presenter decides
     * whether a page is actually fetched.
     */
    private IWallGridViewScrollListener scrollListener = new IWallGridViewScrollListener() {
        public void onScrolled(WallGridView wallGridView, int dx, int dy) {
            SvodPackageDetailActivity.this.presenter.triggerNextPage(SvodPackageDetailActivity.this.nextPageItemsReserve);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        setRootViewId(R.id.layout_content_detail);
        setContentView(R.layout.svod_package_detail_layout);
        // Binding has to follow setContentView, because the views are looked up in that layout and
        // every later step uses them.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String packageId = intent != null && intent.hasExtra(EXTRA_SOLUTION_OFFER)
                ? intent.getStringExtra(EXTRA_SOLUTION_OFFER)
                : "";

        setupWallView();
        // The presenter must exist before a tab is selected below, because
        // setFirstSubtitleSelected calls presenter.hasLiveChannels.
        presenter = new SvodPackageDetailPresenter(this, packageId);
        presenter.initSearch(this, listMain, "", "VOD");

        adapterAdditional = new SvodPackageAdapter(imagesProvider);
        setupList(listAdditional, adapterAdditional);

        // isFirstToggleSelected is saved, so a recreated instance restores the subtitle that was
        // selected before.
        if (savedInstanceState != null && !savedInstanceState.getBoolean("isFirstToggleSelected")) {
            setSecondSubtitleSelected();
        } else {
            setFirstSubtitleSelected();
        }

        // All three menus share one listener, so a choice in any menu reloads content with the
        // combined query of all three.
        contentSectionsMenu.bind(onClickFilterMenuItem, false, true, false);
        sortOptionsMenu.bind(filterManager, onClickFilterMenuItem);
        genresMenu.bind(onClickFilterMenuItem);

        if (intent != null && intent.hasExtra("EXTRA_STARTED_BY_DEEP_LINK")) {
            //clear the deep-link flag once it has been handled
            intent.removeExtra("EXTRA_STARTED_BY_DEEP_LINK");
        }

    }

    @Override
    public void itemsLoaded(int itemsCount) {
        // A count below 1 is reported only after a filter has been used, so an empty first load
        // sends no event.
        if (itemsCount < 1 && filterWasTriggered) {
            sendAnalyticsEventOnZeroItemsLoaded();
        }
    }

    /**
     * For example, with heightPixels 1920 and a cell dimension of 300, heightInCells truncates 6.4
     * to 6. With 4 items per row the reserve becomes 4 * (6 + 1) = 28. Landscape passes
     * heightInCells first and the row count second, and portrait passes them in the opposite
     * order. The height is the full device display from Resources.getSystem, not this window.
     */
    private void setupWallView() {
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int heightInCells = (int) (height / (getResources().getDimension(R.dimen.content_image_vs_width)));
        nextPageItemsReserve = GRID_ROW_ITEMS_COUNT * (heightInCells + 1);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            listMain.init(itemListener, heightInCells, GRID_ROW_ITEMS_COUNT);
        else
            listMain.init(itemListener, GRID_ROW_ITEMS_COUNT, heightInCells);
        listMain.setOnScrollListener(scrollListener);
    }

    private void setupList(RecyclerView listView, RecyclerView.Adapter<?> adapter) {
        // The span count equals the wall grid's row count, and the same pixel size is used for
        // both the side spacing and the top/bottom spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(this, GRID_ROW_ITEMS_COUNT);

        int spaceLeftRight = getResources().getDimensionPixelSize(R.dimen.space_left_right_horizontal);
        int spaceTopBottom = spaceLeftRight;

        listView.addItemDecoration(new LinearHorizontalSpacing(spaceLeftRight, 0, spaceTopBottom, 0, true, true));
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is re-read from the intent on each resume, so bind always gets the current
        // intent's title. getStringExtra gives null when the extra is missing.
        setupTitle();
        presenter.bind(title);
    }

    @Override
    protected void onPause() {
        // Unbinding happens before super.onPause, mirroring bind, which runs after super.onResume.
        presenter.unbind();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreate, or a recreated screen always falls back to
        // the first tab.
        outState.putBoolean("isFirstToggleSelected", isFirstToggleSelected);
    }

    private void setupTitle() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        setToolbarTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity directly, the search item opens the search widgets, and every
        // other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.search_menu_item:
                showSearchWidgets();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showEmptyPage() {
        // Only the subtitle row is hidden. The lists keep whatever visibility the current tab gave
        // them.
        subtitles.setVisibility(View.GONE);
    }

    @Override
    public void showLiveChannels() {

        // Reapplying the current tab makes the first tab choose again between the frame and the
        // grid from hasLiveChannels before the fragment is placed.
        if(isFirstToggleSelected)
            setFirstSubtitleSelected();
        else
            setSecondSubtitleSelected();

        OnNowFragment onNowFragment = OnNowFragment.newInstanceForSubscription(title);
        // replace swaps out any fragment already in frame_container, so repeated calls never stack
        // OnNowFragments.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, onNowFragment)
                .commit();
    }

    @Override
    public void showOneTechnicalPackage() {
        subtitles.setVisibility(View.GONE);
    }

    @Override
    public void showTwoTechnicalPackages(String optionalPackage) {
        // subtitle_1 gets the optional package name, and subtitle_2 keeps its layout text. Each
        // call replaces the previous click listeners.
        subtitles.setVisibility(View.VISIBLE);

        subtitle_1.setText(optionalPackage);
        subtitle_1.setOnClickListener(view -> setFirstSubtitleSelected());
        subtitle_2.setOnClickListener(view -> setSecondSubtitleSelected());
    }

    @Override
    public void updatePackageContent(List<Content> content, List<Content> extra) {
        adapterAdditional.setItems(extra);
    }

    /**
     * The selected subtitle turns colorRed and the other turns colorWhite, and the second list is
     * always hidden on this tab.
     */
    private void setFirstSubtitleSelected() {
        isFirstToggleSelected = true;

        subtitle_1.setTextColor(colorRed);
        subtitle_2.setTextColor(colorWhite);

        // Only one of the two first-tab views is made visible. The other is hidden.
        if(presenter.hasLiveChannels()) {
            frameContainer.setVisibility(View.VISIBLE);
            listMain.setVisibility(View.GONE);
        } else {
            listMain.setVisibility(View.VISIBLE);
            frameContainer.setVisibility(View.GONE);
        }

        listAdditional.setVisibility(View.GONE);
    }

    /**
     * The second tab hides both first-tab views whether or not live channels exist, so only
     * listAdditional is left visible.
     */
    private void setSecondSubtitleSelected() {
        isFirstToggleSelected = false;

        subtitle_1.setTextColor(colorWhite);
        subtitle_2.setTextColor(colorRed);

        listMain.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);

        listAdditional.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        wheelProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        wheelProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When hideSearchWidgets returns true, the back press is used up there. Only a false
        // result leaves the screen.
        if (!hideSearchWidgets()) {
            super.onBackPressed();
        }
    }

    private FilterMenu.OnMenuItemClickListener onClickFilterMenuItem = new FilterMenu.OnMenuItemClickListener() {
        @Override
        public boolean onItemSelected(int position, String text, String tag) {
            // The flag is set before the query runs, so itemsLoaded for this load can already
            // report zero results.
            filterWasTriggered = true;
            applySearchParams(text, tag);
            return true;
        }
    };

    /**
     * The query is built fresh from the current state of all three menus, so choices made earlier
     * in other menus carry over. manageCurrentFilterParams runs before sendAnalyticEvent so the
     * event already includes this choice.
     */
    protected void applySearchParams(String text, String tag) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        contentSectionsMenu.getQueryParams(queryMap);
        genresMenu.getQueryParams(queryMap);
        sortOptionsMenu.getQueryParams(queryMap);
        manageCurrentFilterParams(text, tag);
        sendAnalyticEvent(text);
        presenter.loadContent(queryMap);
    }

    /**
     * Builds lists joined by commas from the recorded filters. For example, {"Content Type":
     * "Movies", "Genre": "All Genres"} gives the type "Content Type" and the value "Movies".
     * Unlike sendAnalyticEvent, this sends the event even when both lists are empty.
     */
    private void sendAnalyticsEventOnZeroItemsLoaded() {
        StringBuilder filterType = new StringBuilder();
        StringBuilder filterValue = new StringBuilder();
        String[] filterTypes = new String[] {"Content Type", "Genre"};
        for (int i = 0; i < filterTypes.length; ++i) {
            String type = filterTypes[i];
            String value = currentFilterParams.get(type);
            // The values "All" and "All Genres" count as no filter and are left out.
            if (value != null && !value.equals("All") && !value.equals("All Genres")) {
                // The separator is added only before the second entry, so one filter produces no
                // leading comma.
                if (!filterType.toString().isEmpty()) {
                    filterType.append(", ");
                    filterValue.append(", ");
                }
                filterType.append(type);
                filterValue.append(value);
            }
        }

        String eventName = "app_filterZeroResults";
        TealiumAnalytics.logEvent(eventName, new TealiumEventBuilder()
                .setEventName(eventName)
                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                .setFilterType(filterType.toString())
                .setFilterValue(filterValue.toString())
                .build()
                .getEventData());
    }

    private void manageCurrentFilterParams(String paramValue, String paramKey) {
        // A tag of "All" stores the text under "Content Type", and a tag of "All Genres" stores it
        // under "Genre". Any other tag leaves the map unchanged.
        if (paramKey.equals("All")) {
            currentFilterParams.put("Content Type", paramValue);
        } else if (paramKey.equals("All Genres")) {
            currentFilterParams.put("Genre", paramValue);
        }
    }

    private void sendAnalyticEvent(String paramValue) {
        StringBuilder filterType = new StringBuilder();
        StringBuilder filterValue = new StringBuilder();
        String[] filterTypes = new String[] {"Content Type", "Genre"};
        for (int i = 0; i < filterTypes.length; ++i) {
            String type = filterTypes[i];
            String value = currentFilterParams.get(type);
            if (value != null && !value.equals("All") && !value.equals("All Genres")) {
                if (!filterType.toString().isEmpty()) {
                    filterType.append(", ");
                    filterValue.append(", ");
                }
                filterType.append(type);
                filterValue.append(value);
            }
        }
        // When both recorded filters are missing or set to "All"/"All Genres", no event is sent.
        // For example, choosing only a sort order logs nothing here.
        if (filterType.toString().isEmpty())
            return;

        String eventName = "app_filterApply";
        TealiumAnalytics.logEvent(eventName, new TealiumEventBuilder()
                .setEventName(eventName)
                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                .setFilterType(filterType.toString())
                .setFilterValue(filterValue.toString())
                .build()
                .getEventData());
    }
}
