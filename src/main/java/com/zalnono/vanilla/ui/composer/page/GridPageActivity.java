/*
 * Shows a paged grid of catalogue items fetched from a tray endpoint and lets the user filter,
 * sort and open them. onCreate reads the intent extras and splits the tray URI into a base path
 * and a query. It pulls the sort and paging parameters out of that query, binds the filter menus
 * and issues the first requestTray. Scrolling near the end of the grid asks for further pages of
 * 100 until the reported total is loaded. Filter menu selections go through
 * applyChosenSortingOrder, which rebuilds the search parameters, clears the grid and restarts at
 * page one. Clicks are routed by content subtype, and all subscriptions share one
 * CompositeSubscription that onPause clears and onResume partly restarts.
 */
package com.zalnono.vanilla.ui.composer.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.tray.Action;
import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.model.content.details.ContentSource;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.search.SearchConsumerActivity;
import com.zalnono.vanilla.ui.composer.TargetType;
import com.zalnono.vanilla.ui.composer.adapter.ContentGridAdapter;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.filter.ContentComparator;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.FilterManager;
import com.zalnono.vanilla.ui.filter.FilterMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.SortByMenu;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.UrlUtils;
import com.zalnono.vanilla.utils.UserUIMode;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.google.common.collect.Iterables;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the grid adapter's click listener, and the three filter menus call back into it through
 * onClickFilterMenuItem.
 */
public final class GridPageActivity extends SearchConsumerActivity implements ContentItemClickListener {

    /**
     * Filled by the application component's inject call in onCreate; every injected field is null
     * before that call.
     */
    @Inject
    RequestFactory requestFactory;
    @Inject
    ComposerApiManager composerApiManager;
    @Inject
    UserBO userBO;
    @Inject
    CollectionsUseCase collectionsUseCase;
    @Inject
    ContentUseCase contentUseCase;
    @Inject
    MediaUseCase mediaUseCase;
    @Inject
    UserUIMode userUiMode;

    @BindView(R.id.toolbar_app)
    Toolbar toolbar;

    @BindView(R.id.title_sort)
    TextView sortByText;
    @BindView(R.id.layout_grid_page)
    View pageContainer;

    @BindColor(R.color.brand_text_highlight_color) int highlightColor;
    @BindColor(R.color.white) int normalColor;

    @BindString(R.string.sort_by) String sortByString;
    /**
     * Compared in onCreate with the upper-cased page title using contains, so a match depends on
     * the resource text being written in upper case.
     */
    @BindString(R.string.title_catch_up) String TITLE_CATCH_UP;
    @BindString(R.string.title_continue_watching) String TITLE_CONTINUE_WATCHING;

    @BindView(R.id.grid_container_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sort_options_arrow)
    ImageView sortOptionsArrow;
    @BindView(R.id.content_section_layout)
    ContentSectionMenu contentSectionsMenu;
    @BindView(R.id.genres_layout)
    GenresMenu genresMenu;
    @BindView(R.id.sort_options_layout)
    SortByMenu sortOptionsMenu;
    @BindView(R.id.layout_no_results)
    RelativeLayout noResultsLayout;

    private final static String TAG = GridPageActivity.class.getName();

    /**
     * Intent extra keys written by createGridPageIntent and read back in onCreate; both sides must
     * use these same constants.
     */
    private static final String ARG_TRAY_URI = "URI_TO_FETCH";
    private static final String ARG_PAGE_TITLE = "page title";
    private static final String ARG_TITLE = "title";
    private static final String ARG_HOME_PAGE = "home page";
    private static final String ARG_FROM_TAG = "from tag";
    private static final String ARG_VIEW_ALL_ACTION = "view all action";
    private static final String ARG_CATEGORY_ID = "category id";
    /**
     * Query parameter names removed from the incoming tray URI in onCreate. orderBy and sortOrder
     * are passed as separate arguments to getStubTray, and from, to and maxResults are supplied
     * per page by requestTray.
     */
    private static final String URL_PARAM_ORDER_BY = "orderBy";
    private static final String URL_PARAM_SORT_ORDER = "sortOrder";
    private static final String URL_PARAM_USER_LEVEL = "selectedUserLevel";
    private static final String URL_PARAM_FROM = "from";
    private static final String URL_PARAM_TO = "to";
    private static final String URL_PARAM_MAX_RESULTS = "maxResults";
    /**
     * Items per page. Page n covers indices (n-1)*100 through n*100-1, so page 2 asks for 100 to
     * 199.
     */
    private static final int CONTENT_PAGE_SIZE = 100;

    private static final String USER_LEVEL_MASTER = "18";
    /**
     * Passed as the maxResults argument of every tray request, whichever page is asked for.
     */
    private static final int MAX_RESULTS = 5000;

    private String title = "";
    private boolean isHomePage;

    /**
     * Base tray path plus the remaining query, built in onCreate and narrowed by
     * applyChosenSortingOrder when the user replaces a URI filter.
     */
    private String uriToOpen = "";
    private boolean isFromTag;
    private boolean isViewAllAction;
    private GridLayoutManager layoutManager;
    private ContentGridAdapter adapter;
    /**
     * Set in requestTray and cleared in setTrayItems, onTrayRequestError and onPause; the scroll
     * listener asks for nothing while it is true.
     */
    private boolean apiCallInProgress;
    /**
     * Records in onPause that a tray request was cut off, so onResume knows to issue it again.
     */
    private boolean trayRequestCancelled;
    private boolean isContinueWatching;
    /**
     * Kept so each new tray request can take the previous one out of compositeSubscription before
     * adding its own.
     */
    private Subscription traySubscription;
    /**
     * Replaced in onCreate by columns times rows. The scroll listener loads the next page once the
     * last visible position comes within this many items of the loaded count.
     */
    private int visibleThreshold = 15;

    /**
     * Holds the tray, detail and playback-preparation subscriptions; onPause clears all of them at
     * once.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * The view-all filter set by default; onCreate swaps it for the catch-up set or the category
     * set depending on the title and the tag flag.
     */
    private FilterManager filterManager = FilterManager.create("FILTER_TYPE_VIEW_ALL");

    private MediaInfo mediaInfo;

    /**
     * Episode list handed to prepareForPlayback. getEpisodesInfoSingle clears it and fills it with
     * the episodes of the current season.
     */
    private final List<IContent> playbackEpisodes = new ArrayList<>();
    /**
     * The default label stays until onCreate finds both orderBy and sortOrder in the URI, or the
     * sort menu reports a selection.
     */
    private String selectedFilterType = "Default order"; // overridden when the tray uri carries a sort order

    /**
     * Convenience overload that leaves isViewAllAction false.
     */
    public static Intent createGridPageIntent(Context packageContext, String pageTitle, boolean isHomePage, boolean isFromTag, String title,
            String uriToOpen, int categoryId) {
        return createGridPageIntent(packageContext, pageTitle, isHomePage, isFromTag, title, uriToOpen, categoryId, false);
    }

    /**
     * Packs every argument into the extras that onCreate reads; categoryId only matters when
     * isFromTag is true.
     */
    public static Intent createGridPageIntent(Context packageContext, String pageTitle, boolean isHomePage, boolean isFromTag, String title,
            String uriToOpen, int categoryId, boolean isViewAllAction) {

        Intent intent = new Intent(packageContext, GridPageActivity.class);

        intent.putExtra(ARG_PAGE_TITLE, pageTitle);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_HOME_PAGE, isHomePage);
        intent.putExtra(ARG_FROM_TAG, isFromTag);
        intent.putExtra(ARG_TRAY_URI, uriToOpen);
        intent.putExtra(ARG_VIEW_ALL_ACTION, isViewAllAction);
        intent.putExtra(ARG_CATEGORY_ID, categoryId);

        return intent;
    }

    /**
     * Set only for tag pages. requestTray adds it as filter_categoryId only when it is positive,
     * so both the default 0 and the missing-extra value -1 leave it out.
     */
    private int categoryIdToOpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((VanillaApplication) getApplicationContext())
                .getAppComponent()
                .inject(this);

        setRootViewId(R.id.layout_grid_page);
        setContentView(R.layout.activity_page_grid);
        // Must follow setContentView because the bound views live in that layout; every @BindView
        // field, string and colour is unset before this call.
        ButterKnife.bind(this);

        // Only checks that an intent exists. Individual extras that are missing come back as null,
        // false or -1.
        final boolean hasExtras = getIntent() != null;
        if (hasExtras) {
            pageTitle = getIntent().getStringExtra(ARG_PAGE_TITLE);
            title = getIntent().getStringExtra(ARG_TITLE);
            // A catch-up title switches to the catch-up filter set. A continue-watching title
            // hides the sort menu and sets isContinueWatching, which later keeps that menu hidden
            // when it is enabled.
            if (title.toUpperCase()
                    .contains(TITLE_CATCH_UP)) {
                filterManager = FilterManager.create("FILTER_TYPE_CATCH_UP");
            } else if (title.toUpperCase()
                    .contains(TITLE_CONTINUE_WATCHING)) {
                sortOptionsMenu.setVisibility(View.GONE);
                isContinueWatching = true;
            }
            isHomePage = getIntent().getBooleanExtra(ARG_HOME_PAGE, false);
            isFromTag = getIntent().getBooleanExtra(ARG_FROM_TAG, false);
            // Tag pages use the category filter set and remember the category id for requestTray.
            if (isFromTag) {
                filterManager = FilterManager.create("FILTER_TYPE_CATEGORY");
                categoryIdToOpen = getIntent().getIntExtra(ARG_CATEGORY_ID, -1);
            }
            isViewAllAction = getIntent().getBooleanExtra(ARG_VIEW_ALL_ACTION, false);
        }

        // Needs userBO and pageContainer, so it has to run after both injection and view binding.
        upgradeUIMode();

        // For example, 3 columns and 5 rows give a threshold of 15 items.
        int columnCount = Util.gridRowItemsCount();
        visibleThreshold = columnCount * Util.gridRowsCount();
        // The adapter is built with title and pageTitle, so this call has to follow the reading of
        // the extras.
        setupRecyclerView(columnCount);

        // The menus are bound before any request, because setTrayItems and applyChosenSortingOrder
        // read their state.
        sortOptionsMenu.bind(filterManager, onClickFilterMenuItem);
        genresMenu.bind(onClickFilterMenuItem);
        if (hasExtras) {
            if (isFromTag) {
                contentSectionsMenu.bind(onClickFilterMenuItem, true, true, true);

                // Tag pages ignore the passed URI and query the VOD search tray; the category id
                // is added as a parameter inside requestTray.
                this.uriToOpen = "/TRAY/SEARCH/VOD";
                requestTray();
            } else {
                String uri = getIntent().getStringExtra(ARG_TRAY_URI);
                String path = "";
                String queryString = "";
                try {
                    // java.net.URI rejects raw spaces, so they are encoded as %20 first.
                    // getRawQuery then keeps that encoding in the query string.
                    uri = uri.replace(" ", "%20");
                    URI uriObj = new URI(uri);
                    path = uriObj.getPath();
                    queryString = uriObj.getRawQuery();
                    queryString = queryString == null ? "" : queryString;

                } catch (Exception e) {
                    Timber.e(e);
                    queryString = "";
                }

                String technicalPackageParam = UrlUtils.getUrlStringParam(queryString, "filter_technicalPackages");
                // The first flag passed to the section menu is true only when the query carries no
                // filter_technicalPackages parameter.
                contentSectionsMenu.bind(onClickFilterMenuItem, technicalPackageParam.isEmpty(), true, true);
                // External collections get all three menus disabled and hidden. Both sort fields
                // are emptied, so requests for them carry no order.
                if (uri.contains("/TRAY/EXTCOLLECTION")) {
                    contentSectionsMenu.setEnabled(false, View.GONE);
                    sortOptionsMenu.setEnabled(false, View.GONE);
                    genresMenu.setEnabled(false, View.GONE);

                    currentOrderBy = "";
                    currentSortOrder = "";

                } else {
                    contentSectionsMenu.setEnabled(true, View.VISIBLE);
                    sortOptionsMenu.setEnabled(true, isContinueWatching ? View.GONE : View.VISIBLE);
                    genresMenu.setEnabled(true, View.VISIBLE);

                    // The order and direction are lifted out of the query and then removed from
                    // it. They reach the server only through the separate getStubTray arguments,
                    // and the sort menu can later replace them.
                    currentOrderBy = UrlUtils.getUrlStringParam(queryString, URL_PARAM_ORDER_BY);
                    currentSortOrder = UrlUtils.getUrlStringParam(queryString, URL_PARAM_SORT_ORDER);

                    queryString = UrlUtils.removeUrlParam(queryString, URL_PARAM_ORDER_BY);
                    queryString = UrlUtils.removeUrlParam(queryString, URL_PARAM_SORT_ORDER);

                }
                // paging params are added per request
                queryString = UrlUtils.removeUrlParam(queryString, URL_PARAM_MAX_RESULTS);
                queryString = UrlUtils.removeUrlParam(queryString, URL_PARAM_FROM);
                queryString = UrlUtils.removeUrlParam(queryString, URL_PARAM_TO);

                // The separator is always added, so an empty query still leaves a trailing
                // question mark on the path.
                this.uriToOpen = path + "?" + queryString;

                // A filter type can only be derived when both values are present; checking it in
                // the sort menu makes the menu show the order that the URI asked for.
                if (!currentOrderBy.isEmpty() && !currentSortOrder.isEmpty()) {
                    selectedFilterType = FilterManager.getFilterType(currentSortOrder, currentOrderBy);
                    filterManager.setCheckedFilter(selectedFilterType);
                }
                if (!TextUtils.isEmpty(this.uriToOpen)) {
                    requestTray();
                }
            }
        }

        // Picks one screen-view event. A tag page is checked first, then a view-all action, then a
        // page title starting with Series, and any other page logs as the catalogue.
        final String pageType = this.pageTitle;
        if (isFromTag) {

            TealiumAnalytics.logScreen(new TealiumViewBuilder().setScreenType("Content By Tag Name")
                    .setScreenCategory("Content by " + title)
                    .setScreenName("Content by " + title)
                    .setScreenNavigationLevel1("Content by " + title)
                    .build()
                    .getEventData());
        } else if (isViewAllAction) {

            // A grid opened from the home screen is categorised as Home. Otherwise it inherits the
            // category of the previous screen.
            boolean isTileOnHomeScreen = TealiumAnalytics.getPreviousScreenType()
                    .equals("Home");

            String currentScreenCategory = isTileOnHomeScreen ?
                    "Home" :
                    TealiumAnalytics.getPreviousScreenCategory();

            TealiumAnalytics.logScreen(new TealiumViewBuilder().setScreenType("Catalogue Grid View")
                    .setScreenCategory(currentScreenCategory)
                    .setScreenSubCategory(title)
                    .setScreenName("Catalogue Grid View" + " | " + currentScreenCategory +
                            " | " + title)
                    .setScreenNavigationLevel1("Catalogue Grid View")
                    .setScreenNavigationLevel2(currentScreenCategory)
                    .build()
                    .getEventData());
        } else if (pageType.startsWith("Series")) {

            // For example, a page title of Series Drama is logged with the screen type and name TV
            // Series Drama.
            String screenType = "TV " + pageType;
            TealiumAnalytics.logScreen(
                    new TealiumViewBuilder().setScreenType(screenType).setScreenName(screenType).build().getEventData());
        } else {

            TealiumAnalytics.logScreen(new TealiumViewBuilder().setScreenType("Catalogue")
                    .setScreenCategory(title).setScreenName("Catalogue" +
                            " | " + title).setScreenNavigationLevel1("Catalogue")
                    .setScreenNavigationLevel2(title)
                    .build()
                    .getEventData());
        }
    }

    /**
     * Keeps the current grid when the list is empty and replaces it only with a non-empty list.
     */
    private void onContentListByCategoryResponse(List<Content> content) {
        if (content.size() > 0) {
            adapter.setItems(content);
        }
    }

    private void onContentListByCategoryError(Throwable error) {
        Timber.e("Request fails: %s", error);
    }

    /**
     * Refreshes the toolbar count and re-issues a tray request that onPause cut off, clearing the
     * flag first so it runs only once.
     */
    @Override protected void onResume() {
        super.onResume();

        setFormattedTitle();
        if (trayRequestCancelled) {
            trayRequestCancelled = false;
            requestTray();
        }
    }

    @Override protected void onPause() {
        // The in-flight state is captured before it is cleared. The clear also cancels detail
        // loading and playback preparation, and those are not restarted on resume.
        trayRequestCancelled = apiCallInProgress;
        apiCallInProgress = false;
        compositeSubscription.clear();
        super.onPause();
    }

    private void setupRecyclerView(int columnCount) {
        // The activity is passed as the click listener, and the adapter supplies the span lookup
        // used by the layout manager.
        adapter = new ContentGridAdapter(title, this.pageTitle, isHomePage, imagesProvider, this);
        layoutManager = new GridLayoutManager(this, columnCount);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(columnCount));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts only loaded content items, which are compared with the adapter position
                // of the last visible row.
                int totalItemCount = adapter.getContentItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Becomes true once the loaded count reaches the reported total. It stays false
                // while maxResults is still -1 before the first response.
                boolean userAllowedGetMoreData = (totalItemCount >= maxResults) && (maxResults >= 0);
                // With 200 items loaded, a threshold of 15 and the last visible position at 190,
                // 200 <= 205 holds, so page 3 (200 to 299) is requested.
                boolean shouldLoadMoreItems = totalItemCount <= (lastVisibleItem + visibleThreshold);

                // apiCallInProgress keeps scroll events from issuing overlapping requests. It is
                // cleared in setTrayItems, onTrayRequestError and onPause.
                if (!userAllowedGetMoreData && shouldLoadMoreItems && paginationRequired && !apiCallInProgress) {
                    requestTray();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * No action is taken for this callback on this page.
     */
    @Override
    public void onViewAllClick(int position) {

    }

    /**
     * A direct tap; for continue-watching items it may start playback instead of opening details.
     */
    @Override public void onTrayContentClick(IContent trayContent, int position) {
        onContentClick(trayContent, true);
    }

    /**
     * No action is taken for this callback on this page.
     */
    @Override public void onRailTitleClick(int position) {

    }

    /**
     * The info action always opens details and never starts playback. For episodes it opens the
     * details of the parent series instead.
     */
    @Override
    public void onContentInfoClick(IContent trayContent, int position) {
        String objectSubtype = trayContent.getContentSubType();
        ObjectSubType subType = ObjectSubType.get(objectSubtype);
        if (ObjectSubType.EPISODE.equals(subType)) {
            // for an episode, open the details of its series
            obtainContentItemForSeries(trayContent);
        } else {
            onContentClick(trayContent, false);
        }
    }

    /**
     * Loads the episode's details and then the details of its first SERIES bundle. It opens the
     * first item of that series, and errors are only logged.
     */
    private void obtainContentItemForSeries(IContent content) {
        final int contentId = content.getContentId();

        compositeSubscription.add(
                contentUseCase.getAggregatedContentDetail(contentId, content.isPushDownloadable())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(mediaInfo -> {

                    final List<ContentBundle> bundles = mediaInfo.getBundles();

                    // Starts as a null result, so an episode without a SERIES bundle emits null
                    // and the subscriber below does nothing.
                    Single<MediaInfo> mediaInfoObservable = rx.Single.just(null);

                    // Only the first SERIES bundle is used; the loop stops at it.
                    for (ContentBundle bundle: bundles) {
                        ObjectSubType subType = ObjectSubType.get(bundle.bundleSubtype);
                        if (ObjectSubType.SERIES.equals(subType)) {
                            mediaInfoObservable = contentUseCase.getAggregatedContentDetail(bundle.bundleId, content.isPushDownloadable());
                            break;
                        }
                    }
                    return mediaInfoObservable.subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaInfo -> {
                    // A null result or an empty content list leaves the user on the grid.
                    if (mediaInfo != null ) {
                        List<? extends IContent> items = mediaInfo.getContentList();
                        if (!items.isEmpty()) {
                            openContentDetails(items.get(0));
                        }
                    }
                }, Timber::e));
    }

    /**
     * Checks the network, reads the subtype, then dispatches: collections open the bundle screen,
     * playable types open details or start playback, and launchers follow their first action.
     * openDirectItem is true only for tile taps.
     */
    private void onContentClick(IContent trayContent, boolean openDirectItem) {
        if (!checkNetwork()) return;
        if (trayContent == null) {
            Log.e(TAG, "TrayContent is null!");
            return;
        }

        // Tray items carry the subtype in their metadata. Any other item is cast to Content and
        // its field is read.
        String objectSubtype;
        if (trayContent instanceof TrayContent) {
            TrayContent contentItem = (TrayContent) trayContent;
            Metadata contentMetadata = contentItem.getMetadata();

            if (contentMetadata == null) {
                Log.e(TAG, "Empty response! No ContentMetadata!");
                return;
            }
            objectSubtype = contentMetadata.getContentSubtype();
        } else {
            objectSubtype = ((Content) trayContent).objectSubtype;
        }

        ObjectSubType subType = ObjectSubType.get(objectSubtype);
        switch (subType) {
        case COLLECTION:
        case COLLECTION_OF_COLLECTIONS:
            startBundleDetail(trayContent);
            break;
        case EPISODE:
        case MOVIE:
        case SERIES:
        case EPISODIC_SHOW:
        case SEASON:
        case MUSIC:

            // Only a direct tap on a continue-watching item tries to play. Downloaded tray items
            // go to the download controller, and others are prepared for streaming.
            if (openDirectItem && trayContent.isContinueWatching()) {
                if (trayContent instanceof TrayContent && ((TrayContent) trayContent).isDownloadItem()) {

                    // When local playback cannot start, the details screen opens instead.
                    if (!downloadController.play(trayContent.getContentId())) {
                        openContentDetails(trayContent);
                    }

                } else {

                    getAggregatedContentDetails(trayContent);
                }
            } else {
                openContentDetails(trayContent);
            }
            break;
        case LAUNCHER:
            // Launchers use their first action. A PAGE target opens a page fragment, and any other
            // target hands the URI to WidgetUtil through the recycler view's tag.
            Action action = trayContent.getActions().get(0);

            if (action != null) {
                String actionUri = action.getUri();
                if (!TextUtils.isEmpty(actionUri)) {
                    TargetType targetType = TargetType.get(action.getTargetType());

                    if (targetType == TargetType.PAGE) {
                        openPage(actionUri, trayContent.getContentTitle());
                    } else {
                        recyclerView.setTag(actionUri);
                        WidgetUtil.executeActionFromTag(recyclerView);
                    }
                }
            }
            break;
        case UNKNOWN:
            Log.w(TAG, "Unknown content subtype: " + objectSubtype);
            break;
        }
    }

    /**
     * Returns false and opens nothing when the URI is empty or equal to the file separator.
     * Otherwise it pushes a page list fragment titled with the given title.
     */
    public boolean openPage(@Nullable final String uri, @Nullable final String title) {
        Fragment fragment = null;
        if (!TextUtils.isEmpty(uri) && !File.separator.equals(uri)) {
            fragment = PageListFragment.newInstance(uri, title, false);
        }
        if (fragment == null) {
            return false;
        }

        openFragmentAddingToBackStack(fragment, title);
        return true;
    }

    /**
     * Replaces whatever is in frame_container and records the step on the back stack under the
     * given title, so Back returns to the grid.
     */
    public void openFragmentAddingToBackStack(Fragment fragment, String backStackTitle) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(backStackTitle)
                .commit();
    }

    /**
     * When a pushed fragment is about to be popped, the grid's title and count are restored first.
     * super then pops the fragment or closes the activity.
     */
    @Override public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            setFormattedTitle();
        }

        super.onBackPressed();
    }

    /**
     * Fetches details with prices and rights, optionally loads the season's episodes, and prepares
     * playback. On success it checks the parental PIN; on any error it falls back to the details
     * screen.
     */
    private void getAggregatedContentDetails(IContent content) {
        final int contentId = content.getContentId();

        // get playback episode list in case of series and for movies get playback media info
        compositeSubscription.add(contentUseCase.getContentDetailWithProductPricesAndRights(contentId, content.isPushDownloadable())
                .subscribeOn(Schedulers.io())
                .flatMapObservable(mediaInfo -> {
                    // Stored so that onPrepareForPlaybackSuccess can read the parental-PIN flag
                    // after the chain finishes.
                    this.mediaInfo = mediaInfo;
                    final Observable<Void> mediaInfoObservable = mediaUseCase.prepareForPlayback(
                            false,
                            mediaInfo.getContentList().get(0),
                            mediaInfo,
                            playbackEpisodes)
                            .subscribeOn(Schedulers.io());

                    // Returns null for anything but an episode, in which case playback is prepared
                    // without an episode list.
                    Single<MediaInfo> episodesSingle = getEpisodesInfoSingle(content, mediaInfo);

                    if (episodesSingle == null) {
                        return mediaInfoObservable;
                    } else {
                        // The episodes Single runs first and fills playbackEpisodes, and the
                        // playback observable is subscribed only after it succeeds.
                        return episodesSingle.flatMapObservable(s -> mediaInfoObservable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaInfo -> {
                            onPrepareForPlaybackSuccess();
                        }, throwable -> {
                            openContentDetails(content);
                            Timber.e(throwable);
                        }));
    }

    /**
     * The first item of an episode's own details; its season number selects which season's
     * episodes are queued.
     */
    private IContent playbackContent;

    /**
     * Clears playbackEpisodes, then for episodes finds the first SEASON bundle and builds a Single
     * that loads it. The Single stores that season's episodes, sorted by episode number, in
     * playbackEpisodes.
     */
    private Single<MediaInfo> getEpisodesInfoSingle(final IContent content, final MediaInfo mainDetail) {
        final String objectSubType = content.getObjectSubtype();
        final ObjectSubType subType = ObjectSubType.get(objectSubType);
        final boolean isEpisode = ObjectSubType.EPISODE.equals(subType);

        // Cleared on every call so that a movie never carries episodes left over from an earlier
        // series.
        playbackEpisodes.clear();

        if (!isEpisode) {
            return null;
        }

        List<? extends IContent> contentList = mainDetail.getContentList();
        if (!CollectionUtils.isEmpty(contentList)) {
            playbackContent = Iterables.getFirst(contentList, new ContentSource());
        }

        final List<ContentBundle> bundles = mainDetail.getBundles();

        // Stays -1 when the details hold no SEASON bundle, and that value is then passed as the
        // bundle id.
        int seasonId = -1;

        for (ContentBundle bundle: bundles) {
            if ("SEASON".equals(bundle.bundleSubtype)) {
                seasonId = bundle.bundleId;
                break;
            }
        }

        return contentUseCase.getBundleDetailWithRights(seasonId, content.isPushDownloadable())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(item -> {
                    final Map<Integer, List<IContent>> episodeMap = item.getEpisodeMap();

                    if (!MapUtils.isEmpty(episodeMap)) {

                        // The episode map is keyed by season number, so only the episodes of the
                        // season being resumed are taken.
                        List<IContent> episodeList = episodeMap.get(playbackContent.getSeason());

                        // Puts the episodes in episode-number order, for example 3, 1, 2 becomes
                        // 1, 2, 3.
                        Collections.sort(episodeList, new ContentComparator("FILTER_EPISODE_NUMBER"));

                        playbackEpisodes.clear();
                        playbackEpisodes.addAll(episodeList);
                    }
                    return item;
                });
    }

    /**
     * Opens the PIN dialog when the prepared content needs it; otherwise playback starts
     * immediately.
     */
    private void onPrepareForPlaybackSuccess() {
        if (mediaInfo.isCheckParentalPin()) {
            openParentalPin();
        } else {
            watch();
        }
    }

    /**
     * The dialog calls watch as its listener, so playback opens only through the dialog's
     * callback.
     */
    public void openParentalPin() {
        ParentalControlDialogFragment parentalControlFragment = ParentalControlDialogFragment.newInstance();
        parentalControlFragment.setListener(this::watch);
        parentalControlFragment.show(getSupportFragmentManager(), "pin_dialog");
    }

    public void watch() {
        PlayerUtil.openPlayerContainer(this);
    }

    /**
     * Reads every filter menu, rebuilds the order and search parameters, logs the filter event,
     * clears the grid and requests page one again.
     */
    protected void applyChosenSortingOrder(String filterName, String menuItem) {
        selectedFilterType = sortOptionsMenu.getSelectedFilterType();

        // A disabled sort menu or an empty selection sends no order, which leaves ordering to the
        // server.
        if (!sortOptionsMenu.isEnabled() || selectedFilterType.isEmpty()) {
            currentOrderBy = "";
            currentSortOrder = "";
        } else {
            currentOrderBy = FilterManager.getOrderBy(selectedFilterType);
            currentSortOrder = FilterManager.getSortOrder(selectedFilterType);
        }

        HashMap<String, String> params = new HashMap<>();
        // A fresh map drops the category and user-level entries; requestTray puts them back on
        // every call.
        currentSearchParams = new HashMap<>();

        if (contentSectionsMenu.isEnabled()) {
            // Erase objectSubtype from url if user selected new parameters
            if (contentSectionsMenu.isUserSelected()) {
                // A user choice replaces the URI's own subtype filter, so the two do not both
                // reach the server.
                uriToOpen = UrlUtils.removeUrlParam(uriToOpen, "filter_objectSubtype");
            }
            contentSectionsMenu.getQueryParams(params);
        }
        if (genresMenu.isEnabled()) {
            // Erase genres from url if user selected new parameters
            if (genresMenu.isUserSelected()) {
                // Likewise, the URI's genres filter is dropped once the user has picked genres in
                // the menu.
                uriToOpen = UrlUtils.removeUrlParam(uriToOpen, "filter_genres");
            }
            genresMenu.getQueryParams(params);
        }

        currentSearchParams.putAll(params);

        manageCurrentFilterParams(filterName, menuItem);
        sendAnalyticEvent(filterName);
        // The page counter is reset together with the items, so the next response fills an empty
        // grid starting at index 0.
        adapter.clearItems();
        contentPageNumber = 1;
        requestTray();
    }

    /**
     * Stores the first argument under Content Type when the second is "All", and under Genre when
     * it is "All Genres". Any other value leaves the map unchanged.
     */
    private void manageCurrentFilterParams(String filterName, String menuItem) {
        if (menuItem.equals("All")) {
            currentFilterParams.put("Content Type", filterName);
        } else if (menuItem.equals("All Genres")) {
            currentFilterParams.put("Genre", filterName);
        }
    }

    /**
     * Joins the stored Content Type and Genre values, skipping "All" and "All Genres". For
     * example, Movies and Drama give names "Content Type, Genre" and values "Movies, Drama".
     */
    private void sendAnalyticEvent(String filterName) {
        StringBuilder allFilterValues = new StringBuilder();
        StringBuilder allFilterNames = new StringBuilder();

        for (String filterParams : new String[] {"Content Type", "Genre"}) {
            String contentType = currentFilterParams.get(filterParams);
            if (contentType != null && !contentType.equals("All") && !contentType.equals(
                    "All Genres")) {
                if (!allFilterNames.toString()
                        .isEmpty()) {
                    allFilterNames.append(", ");
                    allFilterValues.append(", ");
                }
                allFilterNames.append(filterParams);
                allFilterValues.append(contentType);
            }
        }

        // Logged only when at least one real filter is active.
        if (!allFilterNames.toString()
                .isEmpty()) {
            TealiumAnalytics.logEvent("app_filterApply",
                    new TealiumEventBuilder().setEventName("app_filterApply")
                            .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                            .setFilterType(allFilterNames.toString())
                            .setFilterValue(allFilterValues.toString())
                            .build()
                            .getEventData());
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The combined filter-and-options item is always hidden on this page.
        menu.findItem(R.id.filter_and_options_menu_item).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The search item opens the search widgets, and the toolbar home button behaves like
            // Back.
            case R.id.search_menu_item:
                showSearchWidgets();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a network connection, otherwise it only shows the no-connection dialog. It asks for
     * the current page range with the current order and search parameters, and hands the result to
     * setTrayItems or onTrayRequestError on the main thread.
     */
    private void requestTray() {
        if (!checkNetwork()) return;

        apiCallInProgress = true;

        BaseRequest request = requestFactory.buildTrayRequest();

        // For contentPageNumber 3 this gives from 200 and to 299.
        int fromPage = (contentPageNumber - 1) * CONTENT_PAGE_SIZE;
        int toPage = (contentPageNumber * CONTENT_PAGE_SIZE) - 1;

        if (categoryIdToOpen > 0) {
            currentSearchParams.put("filter_categoryId", String.valueOf(categoryIdToOpen));
        }

        // send the current user level with the request
        currentSearchParams.put(URL_PARAM_USER_LEVEL, userBO.getCurrentUserLevel());

        // Takes the earlier tray subscription out of the composite before a new one is added.
        if (traySubscription != null) {
            compositeSubscription.remove(traySubscription);
        }
        traySubscription = composerApiManager.getStubTray(request, uriToOpen,
                fromPage, toPage, MAX_RESULTS, currentOrderBy, currentSortOrder, currentSearchParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setTrayItems, this::onTrayRequestError);
        compositeSubscription.add(traySubscription);

    }

    /**
     * Clearing the flag lets a later scroll retry. The page number is unchanged, so the retry asks
     * for the same range.
     */
    private void onTrayRequestError(Throwable e) {
        apiCallInProgress = false;
        Timber.e(e);
    }

    /**
     * Adds the purchase menu item when any item on the page is TVOD and removes it when none is,
     * returning whether one was found.
     */
    protected boolean checkTvod(List<TrayContent> items) {
        for (TrayContent item : items) {
            if (item.is(VOD_TYPE.TVOD)) {
                if (!contentSectionsMenu.isPurchaseMenuItemAdded()) {
                    contentSectionsMenu.addPurchaseMenuItem();
                }
                return true;
            }
        }
        if (contentSectionsMenu.isPurchaseMenuItemAdded()) {
            contentSectionsMenu.removePurchaseMenuItem();
        }
        return false;
    }

    /**
     * The TVOD check runs for logged-in users when the purchase item is neither selected nor
     * forced. On later pages it runs only while that item is absent, so a TVOD item on page one
     * keeps the item for later pages.
     */
    private void setTrayItems(TrayResponse trayResponse) {

        // process tvod
        if (trayResponse != null && userBO.isLoggedIn() && !contentSectionsMenu.isPurchaseMenuItemSelected()
                && !contentSectionsMenu.isPurchaseMenuItemForced() &&
                (contentPageNumber == 1 || !contentSectionsMenu.isPurchaseMenuItemAdded())) {
            checkTvod(trayResponse.getContainers());
        }

        // Cleared before the null check so that an empty response does not block further loading.
        apiCallInProgress = false;
        if (trayResponse == null) {
            return;
        }

        String totalItems = trayResponse.getTotal();
        // A reported total below one logs the zero-results event with the active filters.
        if (!TextUtils.isEmpty(totalItems) && Integer.parseInt(totalItems) < 1) {
            sendAnalyticsEventOnZeroItemsLoaded();
        }
        if (!TextUtils.isEmpty(totalItems)) {
            // The reported total limits further paging and is shown as the count in the toolbar
            // title.
            maxResults = Integer.parseInt(totalItems);
            setFormattedTitle();
        }

        List<TrayContent> trayContentsList = trayResponse.getContainers();
        // An empty page stops paging. On page one it also shows the no-results view and passes the
        // empty (or null) list to the adapter.
        if (trayContentsList == null || trayContentsList.size() == 0) {
            paginationRequired = false;
            if (contentPageNumber == 1) {
                noResultsLayout.setVisibility(View.VISIBLE);
                adapter.setItems(trayContentsList);
            }
            // The page counter goes back to one once the results are exhausted.
            contentPageNumber = 1;
        } else {
            paginationRequired = true;
            // The page counter moves forward only when a page returns items, so the next request
            // starts after what was loaded.
            contentPageNumber ++;
            noResultsLayout.setVisibility(View.GONE);
            adapter.addItems(trayContentsList);
        }
    }

    /**
     * Builds the same joined filter names and values as sendAnalyticEvent.
     */
    private void sendAnalyticsEventOnZeroItemsLoaded() {
        StringBuilder allFilterNames = new StringBuilder();
        StringBuilder allFilteValues = new StringBuilder();

        for (String filterParams : new String[] {"Content Type", "Genre"}) {
            String contentType = currentFilterParams.get(filterParams);
            if (contentType != null && !contentType.equals("All") && !contentType.equals(
                    "All Genres")) {
                if (!allFilterNames.toString()
                        .isEmpty()) {
                    allFilterNames.append(", ");
                    allFilteValues.append(", ");
                }
                allFilterNames.append(filterParams);
                allFilteValues.append(contentType);
            }
        }

        // Unlike the apply event, this one is logged even when no filter is active, with an empty
        // type and value.
        TealiumAnalytics.logEvent("app_filterZeroResults",
                new TealiumEventBuilder().setEventName("app_filterZeroResults")
                        .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                        .setFilterType(allFilterNames.toString())
                        .setFilterValue(allFilteValues.toString())
                        .build()
                        .getEventData());
    }

    // Total result count, set once a tray response reports it
    private int maxResults = -1;

    /**
     * With a title of Movies and a total of 250 the toolbar shows "Movies (250)". Before any total
     * arrives, or with an empty title, the plain title is shown.
     */
    private void setFormattedTitle() {
        String newTitle = maxResults >= 0 && !"".equals(title) ? String.format("%s (%s)", title, maxResults) : title;
        setToolbarTitle(newTitle);
    }

    /**
     * The order and direction sent with every tray request, taken from the URI in onCreate and
     * replaced by applyChosenSortingOrder.
     */
    private String currentOrderBy = "";
    private String currentSortOrder = "";
    /**
     * Extra request parameters from the filter menus, plus the category id and user level that
     * requestTray adds.
     */
    private Map<String, Object> currentSearchParams = new HashMap<>();
    /**
     * The last filter names recorded for the Content Type and Genre keys, read when the analytics
     * events are built.
     */
    private Map<String, String> currentFilterParams = new HashMap<>();
    private String pageTitle = "";
    /**
     * The next page to request, starting at 1; setTrayItems advances it and filter changes reset
     * it.
     */
    private int contentPageNumber = 1;
    /**
     * Becomes true after a non-empty page and false after an empty one; the scroll listener loads
     * more only while it is true.
     */
    private boolean paginationRequired = false;

    // Assign selected filter to all necessary fields in activity
    private FilterMenu.OnMenuItemClickListener onClickFilterMenuItem = new FilterMenu.OnMenuItemClickListener() {

        // Passes the menu title as applyChosenSortingOrder's filterName and the filter name as its
        // menuItem, and always reports the click as handled.
        @Override
        public boolean onItemSelected(int menuItemId, String menuItemTitle, String filterName) {

            applyChosenSortingOrder(menuItemTitle, filterName);
            return true;
        }
    };

    /**
     * Hands the item to the collections use case and also passes it as a parcelable extra before
     * starting the bundle screen.
     */
    protected void startBundleDetail(IContent trayContent) {
        collectionsUseCase.setContent(trayContent);
        Intent intent = new Intent(this, BundleDetailActivity.class);
        intent.putExtra("CONTENT_PARCELABLE", trayContent);
        startActivity(intent);
    }

    /**
     * Shows the standard no-connection dialog and returns false when the network is unavailable.
     */
    private boolean checkNetwork() {
        boolean isNetworkOn = NetworkUtil.isNetworkAvailable(this);
        if (!isNetworkOn) {
            DialogViewer dialogViewer = new DialogViewer(this);
            dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_ID);
        }
        return isNetworkOn;
    }

    private void openContentDetails(IContent content) {
        // The request code depends only on whether the user is logged in.
        int requestCode = userBO.isLoggedIn() ? 8 : 6;
        Intent intent = ContentDetailActivity.createIntent(this, content);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Applies the free-user UI mode to the page container; other users keep the layout unchanged.
     */
    public void upgradeUIMode() {
        if (userBO.isUserUImodeFree()) {
            userUiMode.setFreeUIMode(pageContainer);
        }
    }
}
