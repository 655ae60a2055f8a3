/*
 * Receives a deep link and routes the user to the screen it names. It then finishes itself on
 * every path except an error, where the dialog's buttons finish it. The link comes from a
 * `PARAM_LONG_LINK_URL` extra parsed in `onCreate`, or otherwise from Firebase Dynamic Links
 * resolving the launching intent. Failing both, `getParam` falls back to the intent's extras and
 * data URI. When an explicit URL is present, `startNextScreen` runs at once. Otherwise the
 * Firebase callbacks set the shared `deepLink` field and call `presenter.prepare()`, which drives
 * the view methods. `startNextScreen` switches on the `screen` parameter. Each `process` method
 * validates its own parameters and either starts a target activity or shows an error dialog. The
 * presenter is bound in `onCreate` and `onRestart` and unbound in `onStop`.
 */
package com.zalnono.vanilla.ui.deep_links;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.upgrade.AppUpgradeInfo;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.search.SearchAllResultsActivity;
import com.zalnono.vanilla.ui.composer.page.GridPageActivity;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.filter.FilterManager;
import com.zalnono.vanilla.ui.locale.ServiceBlockedActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailActivity;
import com.zalnono.vanilla.upgrade.ApplicationUpgradeActivity;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.Log;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Deep link "switch center". This is the first activity that appears when a user clicks a deep URL of the application.
 */
public final class DeepLinksTarget extends BaseActivity implements DeepLinksContract.View {
    /**
     * Log tag used when Firebase link resolution fails.
     */
    public static final String TAG = "DeepLinksTarget";
    /**
     * Set to true by `startTargetActivity` on every intent it launches. Routes that go through
     * `openNavigationDrawerMenuItem`, and the not-logged-in login route, do not set it.
     */
    public static final String EXTRA_STARTED_BY_DEEP_LINK = "EXTRA_STARTED_BY_DEEP_LINK";

    /**
     * Filled by the application component in `onCreate` before `bind` is called; the presenter
     * only reaches this view while bound.
     */
    @Inject DeepLinksContract.Presenter presenter;
    @Inject UserBO userBO;

    /**
     * Shown and hidden only through `showLoading`.
     */
    @BindView(R.id.progress_bar) RelativeLayout progressBar;

    /**
     * Query parameter names read through `getParam`. `processViewAll` reuses title, order, sort
     * and filter names as keys when it rebuilds the tray request query.
     */
    protected static final String PARAM_SCREEN = "screen";
    protected static final String PARAM_PAGE_ID = "page_id";
    protected static final String PARAM_SUBTYPE = "subType";
    protected static final String PARAM_CONTENT_ID = "contentId";
    protected static final String PARAM_QUERY = "query";
    protected static final String PARAM_TITLE = "title";
    protected static final String PARAM_ORDER_BY = "orderBy";
    protected static final String PARAM_SORT_ORDER = "sortOrder";
    protected static final String PARAM_FILTER = "filter";
    protected static final String PARAM_FILTER_OBJECT_SUBTYPE = "filter_objectSubtype";
    protected static final String PARAM_FILTER_GENRES = "filter_genres";
    protected static final String PARAM_TRAY = "tray";
    protected static final String PARAM_PACKAGE_NAME = "packageName";
    protected static final String PARAM_SOLUTION_OFFER_ID = "solutionOfferIds";
    protected static final String PARAM_PARENT_MENU_ITEM = "parentItem";
    protected static final String PARAM_CHILD_MENU_ITEM = "childItem";

    /**
     * Accepted parameter values; every comparison against them ignores case.
     */
    protected static final String EPG_FILTER_FACUP = "FACup";
    protected static final String SORT_ORDER_DESC = "desc";
    protected static final String SORT_ORDER_ASC = "asc";
    protected static final String ORDER_BY_YEAR = "year";
    protected static final String ORDER_BY_TITLE = "title";
    protected static final String ORDER_BY_DATE = "contractStartDate";
    protected static final String ORDER_BY_POPULAR = "popular";
    protected static final String ORDER_BY_RATING = "starRating";
    protected static final String TRAY_MOST_WATCHED = "MOSTWATCHED";
    protected static final String TRAY_SEARCH_VOD = "SEARCH_VOD";
    /**
     * Menu item opened for a logged-in user who follows a login link.
     */
    protected static final String HOME_MENU_ITEM = "Home";

    /**
     * Extra key carrying the full link URL; written by `redirectDeepLink` and parsed in
     * `onCreate`.
     */
    public static final String PARAM_LONG_LINK_URL = "PARAM_LONG_LINK_URL";
    /**
     * Parsed link that `getParam` reads. While it is null, parameters come from the launching
     * intent instead; the Firebase callbacks may replace it.
     */
    protected Uri deepLink = null;

    /**
     * Creates Intent for open DeepLinkTarget Activity, using passed URL, and launches it
     * @param context Current application context
     * @param linkUrl URL of deep link string
     * @return Prepeared Intent with passed URL in parameters
     */
    public static Intent redirectDeepLink(final Context context, final String linkUrl){
        // Uses false for `doNotSendUri`, so the activity is started and the intent is also
        // returned.
        return redirectDeepLink(context, linkUrl, false);
    }

    /**
     * Creates Intent for DeepLinkTarget Activity, using passed URL, and optionally launches it
     * @param context Current application context
     * @param linkUrl URL of deep link string
     * @param doNotSendUri If false - Intent will be not only created, but also launched
     * @return Prepeared Intent with passed URL in parameters
     */
    public static Intent redirectDeepLink(final Context context, final String linkUrl, boolean doNotSendUri){
        Intent intent = new Intent(context, DeepLinksTarget.class);
        intent.putExtra(PARAM_LONG_LINK_URL, linkUrl);
        // With `doNotSendUri` true, the caller receives the prepared intent and decides when to
        // launch it.
        if (!doNotSendUri) {
            context.startActivity(intent);
        }
        return intent;
    }

    /**
     * Extract DeepLink link parameter from the deep link, or from the intent if there is none.
     * @param paramName Parameter name.
     * @return Parameter value if it exists, else an empty string.
     */
    protected String getParam(String paramName) {
        // No parsed link, so both extras and the intent's data URI are consulted instead.
        if(deepLink == null){
            return getParam(paramName, getIntent());
        }
        // When a link is set, intent extras are ignored entirely. A missing query parameter yields
        // null, which becomes "".
        String param = deepLink.getQueryParameter(paramName);
        Timber.d("App-Start. DLT.getParam(): %s=" + param, paramName);
        return (param != null) ? param : "";
    }

    protected String getParam(String paramName, Intent intent) {
        String param ;
        // An extra of the same name wins over the data URI. For example, extra `screen=login`
        // beats data `?screen=epg`.
        if (intent.hasExtra(paramName)) {
            param = intent.getStringExtra(paramName);
        } else {
            Uri deepLink = intent.getData();
            // An intent with neither the extra nor data gives "", so callers never see null.
            if (deepLink == null) return "";
            param = deepLink.getQueryParameter(paramName);
        }
        Timber.d("App-Start. DLT.getParam(): %s=" + param, paramName);
        return (param != null) ? param : "";
    }

    /**
     * Skips empty values and adds "&" only between pieces. For example, `("", "orderBy", "year")`
     * gives "orderBy=year"; then adding sortOrder "asc" gives "orderBy=year&sortOrder=asc". Values
     * are appended without URL encoding.
     */
    protected String addUriParam(String params, String paramName, String paramValue) {
        if(paramValue.isEmpty()) return params;
        params = params.isEmpty() ? params : params + "&";
        params = params + paramName + "=" + paramValue;
        return params;
    }

    /**
     * Appends an already formed "name=value" piece using the same "&" joining, without the
     * empty-value check.
     */
    protected String addUriParam(String params, String uriParam) {
        params = params.isEmpty() ? params : params + "&";
        params = params + uriParam;
        return params;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection must come before `presenter.bind`, because `presenter` is null until then.
        super.onCreate(savedInstanceState);
        ((VanillaApplication)getApplication()).getAppComponent().inject(this);

        setContentView(R.layout.activity_deep_links_target);
        // Binding follows `setContentView`, so `progressBar` exists before the presenter can call
        // `showLoading`.
        ButterKnife.bind(this);

        // Only a non-empty URL extra is parsed here; any other case leaves the link to Firebase or
        // to the intent fallback.
        deepLink = null;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String deepLinkUrl = extras.getString(PARAM_LONG_LINK_URL);
            if(!TextUtils.isEmpty(deepLinkUrl)){
                deepLink = Uri.parse(deepLinkUrl);
            }
        }

        // Binding before `setRealSize` and `prepare` ensures the presenter's callbacks reach this
        // view.
        presenter.bind(this);

        Point size = new Point();
        // `getRealSize` reports the full display size, including areas taken by system bars.
        getWindowManager().getDefaultDisplay().getRealSize(size);
        presenter.setRealSize(size.x, size.y);

        Timber.d("App-Start. DLT.onCreate(): %s", getNextScreenName());

        // Firebase resolves the link from the launching intent. The listeners are tied to this
        // activity, so they are dropped once it stops. Success with no data and failure both leave
        // `deepLink` null, so `getParam` then reads the intent. Either way `presenter.prepare()`
        // continues the flow.
        if(deepLink == null) {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        } else {
                            deepLink = null;
                        }
                        presenter.prepare();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "getDynamicLink:onFailure", e);
                        deepLink = null;
                        presenter.prepare();
                    }
                });
        }else{
            // An explicit URL skips `presenter.prepare()` and routes immediately.
            startNextScreen();
        }
    }

    @Override
    protected void onStop() {
        // Unbinding before `super.onStop` stops presenter results from reaching a hidden screen
        // until `onRestart` binds again.
        presenter.unbind();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Binds again after onStop unbound, so outcomes reach this screen on return.
        presenter.bind(this);
    }

    @Override
    public String getNextScreenName(){
        return getParam(PARAM_SCREEN);
    }

    @Override
    public void startNextScreen(){
        Timber.d("App-Start. DLT.startNextScreen(): %s", getNextScreenName());
        String action = getNextScreenName();
        // Matching is case-sensitive. A missing `screen` value arrives as "" and falls to the
        // broken-link error.
        switch (action) {
            case "contentDetail":
                processContentDetail();
                break;
            case "login":
                processLogin();
                break;
            case "viewAll":
                processViewAll();
                break;
            case "packageGrid":
                packageGrid();
                break;
            case "epg":
                processEpg();
                break;
            case "live":
                processLive();
                break;
            case "page":
                processPage();
                break;
            case "menuItem":
                processMenuItem();
                break;
            default:
                onError("Link is broken");
        }
    }

    @Override
    public void showHardUpgradeNotificationPage(AppUpgradeInfo appUpgradeInfo) {
        // A null upgrade info shows an error instead of opening the upgrade screen.
        if(null != appUpgradeInfo) {
            startTargetActivity(ApplicationUpgradeActivity.createIntent(DeepLinksTarget.this, appUpgradeInfo));
        } else {
            onError("Version info is corrupted");
        }
    }

    @Override
    public void startOffline() {
        // Opens the main drawer screen with the deep-link flag and finishes this activity.
        startTargetActivity(new Intent(DeepLinksTarget.this, NavigationDrawerActivity.class));
    }

    @Override
    public void startServiceBlockedActivity() {
        startTargetActivity(new Intent(DeepLinksTarget.this, ServiceBlockedActivity.class));
    }

    @Override
    public void forceAppRestart() {
        // Restart behaviour lives entirely in `ActivityUtils`.
        ActivityUtils.forceRestartApp(this);
    }

    @Override
    public void showLoading(boolean loadingVisible) {
        // Uses `GONE` rather than `INVISIBLE`, so the hidden bar takes no layout space.
        progressBar.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
    }

    protected void processContentDetail() {
        String videoId = getParam(PARAM_CONTENT_ID);
        String subType = getParam(PARAM_SUBTYPE);

        // Both the id and the subtype are required before any parsing is attempted.
        if(videoId.isEmpty() || subType.isEmpty()) {
            onError("Content info is corrupted");
            return;
        }

        ObjectSubType objectSubType = null;
        try {
            // `valueOf` needs the exact, case-sensitive enum name, so an unknown or lower-case
            // subtype becomes an error.
            objectSubType = ObjectSubType.valueOf(subType);
        } catch (IllegalArgumentException e){
            onError("Content info is corrupted");
            return;
        }

        Content.Type contentType;
        // MOVIE and EPISODE map to VOD, and SERIES and SEASON map to SERIES. Any other subtype
        // that parsed also falls back to VOD.
        switch (objectSubType){
            case MOVIE:
            case EPISODE:
                contentType = Content.Type.VOD;
                break;
            case SERIES:
            case SEASON:
                contentType = Content.Type.SERIES;
                break;
            default:
                contentType = Content.Type.VOD;
                break;
        }

        Integer contentId;
        try {
            // Inputs such as "12a", or numbers beyond int range, throw and end in the error
            // dialog.
            contentId = Integer.valueOf(videoId);
        } catch (NumberFormatException e) {
            onError("Content info is corrupted");
            return;
        }

        Content vod = new Content(contentId, contentType, 0);
        // The subtype string is kept exactly as it arrived in the link.
        vod.setObjectSubtype(subType);

        startTargetActivity(ContentDetailActivity.createIntent(this, vod));
    }

    protected void processViewAll(){

        String filterObjectSubtype = getParam(PARAM_FILTER_OBJECT_SUBTYPE);
        String filterGenres = getParam(PARAM_FILTER_GENRES);
        String query = getParam(PARAM_QUERY);
        String title = getParam(PARAM_TITLE);
        String orderBy = getParam(PARAM_ORDER_BY);
        String sortOrder = getParam(PARAM_SORT_ORDER);
        String tray = getParam(PARAM_TRAY);

        // A tray is mandatory and must be MOSTWATCHED or SEARCH_VOD, in any case.
        if(tray.isEmpty() || !(tray.equalsIgnoreCase(TRAY_MOST_WATCHED) || tray.equalsIgnoreCase(TRAY_SEARCH_VOD))){
            onError("Page info is corrupted");
            return;
        }

        // Order and sort are optional, but a non-empty value must be one of the listed constants.
        if(!orderBy.isEmpty() && !(orderBy.equalsIgnoreCase(ORDER_BY_YEAR) ||
                orderBy.equalsIgnoreCase(ORDER_BY_TITLE) ||
                orderBy.equalsIgnoreCase(ORDER_BY_DATE) ||
                orderBy.equalsIgnoreCase(ORDER_BY_POPULAR) ||
                orderBy.equalsIgnoreCase(ORDER_BY_RATING))) {
            onError("Page info is corrupted");
            return;
        }
        if(!sortOrder.isEmpty() && !(sortOrder.equalsIgnoreCase(SORT_ORDER_ASC) || sortOrder.equalsIgnoreCase(SORT_ORDER_DESC))) {
            onError("Page info is corrupted");
            return;
        }

        // A search tray needs at least one of query, `filter_objectSubtype` or `filter_genres`.
        if(tray.equalsIgnoreCase(TRAY_SEARCH_VOD) && query.isEmpty() && filterObjectSubtype.isEmpty() && filterGenres.isEmpty()){
            onError("Page info is corrupted");
            return;
        }

        String requestPath = "";
        String requestSeparator = "";

        // Builds the tray request. For example, tray `SEARCH_VOD`, title "Drama", `filter_genres`
        // "drama" and orderBy "year" give
        // "/TRAY/SEARCH/VOD?title=Drama&filter_genres=drama&orderBy=year". Title is added only for
        // search. MOSTWATCHED with no other parameters gives "/TRAY/MOSTWATCHED?".
        if(tray.equalsIgnoreCase(TRAY_MOST_WATCHED)){
            requestPath = "/TRAY/MOSTWATCHED?";
        }else if(tray.equalsIgnoreCase(TRAY_SEARCH_VOD)){
            requestSeparator = addUriParam(requestSeparator, PARAM_TITLE, title);
            requestPath = "/TRAY/SEARCH/VOD?";
        }

        requestSeparator = addUriParam(requestSeparator, PARAM_FILTER_OBJECT_SUBTYPE, filterObjectSubtype);
        requestSeparator = addUriParam(requestSeparator, PARAM_FILTER_GENRES, filterGenres);
        requestSeparator = addUriParam(requestSeparator, PARAM_ORDER_BY, orderBy);
        requestSeparator = addUriParam(requestSeparator, PARAM_SORT_ORDER, sortOrder);

        requestPath = requestPath + requestSeparator;

        // The default title is filled in after the path is built, so it never appears in the
        // request.
        if(tray.equalsIgnoreCase(TRAY_MOST_WATCHED) && title.isEmpty()){
            title = getString(R.string.most_watched);
        }

        // A non-empty query opens search results, with a filter type derived from `sortOrder` and
        // `orderBy`. Otherwise the grid page receives the built path.
        Intent intent = query.isEmpty() ?
                GridPageActivity.createGridPageIntent(this, title, title.isEmpty(), false, title, requestPath, -1) :
                SearchAllResultsActivity.createSearchPageIntent(this, title, query, FilterManager.getFilterType(sortOrder, orderBy));
        startTargetActivity(intent);
    }

    protected void packageGrid() {
        String title = getParam(PARAM_PACKAGE_NAME);
        String ids = getParam(PARAM_SOLUTION_OFFER_ID);
        // Both the package name and the offer ids are required; they are forwarded unchanged as
        // extras.
        if(ids.isEmpty() || title.isEmpty()) {
            onError("Package info is corrupted");
            return;
        }
        Intent intent = new Intent(this, SvodPackageDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("solutionOfferIds", ids);
        startTargetActivity(intent);
    }

    protected void processLogin() {
        // A logged-in user goes to the Home menu item; otherwise the drawer is asked to open its
        // login page. Neither path sets the deep-link flag, and both finish here.
        if(userBO.isLoggedIn()){
            openNavigationDrawerMenuItem("", HOME_MENU_ITEM, "", "");
        }else{
            Intent loginIntent = new Intent(DeepLinksTarget.this, NavigationDrawerActivity.class);
            loginIntent.putExtra("OPEN LOGIN PAGE", true);
            startActivity(loginIntent);
        }
        finish();
    }

    /**
     * Only non-empty values become extras, so the drawer can tell an absent parent, item, page or
     * title apart.
     */
    protected void openNavigationDrawerMenuItem(String parent, String child, String screenUri, String screenTitle){
        Intent intent = new Intent(DeepLinksTarget.this, NavigationDrawerActivity.class);
        if(!child.isEmpty()) {
            intent.putExtra("EXTRA_OPEN_MENU_ITEM", child);
        }
        if(!parent.isEmpty()) {
            intent.putExtra("EXTRA_OPEN_PARENT_MENU_ITEM", parent);
        }
        if(!screenUri.isEmpty()) {
            intent.putExtra("EXTRA_PAGE_URI", screenUri);
        }
        if(!screenTitle.isEmpty()) {
            intent.putExtra("EXTRA_PAGE_TITLE", screenTitle);
        }
        startActivity(intent);
    }

    /**
     * Takes string resource ids. The child is always resolved, while a parent of 0 means no parent
     * extra is added.
     */
    protected void openNavigationDrawerMenuItem(int parent, int child){
        Intent intent = new Intent(DeepLinksTarget.this, NavigationDrawerActivity.class);
        intent.putExtra("EXTRA_OPEN_MENU_ITEM", this.getString(child));
        if(parent != 0) {
            intent.putExtra("EXTRA_OPEN_PARENT_MENU_ITEM", this.getString(parent));
        }
        startActivity(intent);
    }

    protected void processEpg() {
        // A filter of FACup, in any case, opens the EPG under the FA Cup parent; any other value
        // opens it at top level.
        openNavigationDrawerMenuItem(getParam(PARAM_FILTER).equalsIgnoreCase(EPG_FILTER_FACUP) ? R.string.title_facup : 0, R.string.title_epg);
        finish();
    }

    protected void processLive() {
        openNavigationDrawerMenuItem(getParam(PARAM_FILTER).equalsIgnoreCase(EPG_FILTER_FACUP) ? R.string.title_facup : 0, R.string.title_live_channels);
        finish();
    }

    protected void processPage() {
        // A page id such as 42 becomes "/PAGE/42"; an empty id sends no page URI.
        String pageId = getParam(PARAM_PAGE_ID);
        String screenUri = "";
        if(!pageId.isEmpty()){
            screenUri = "/PAGE/" + pageId;
        }
        openNavigationDrawerMenuItem(getParam(PARAM_PARENT_MENU_ITEM), getParam(PARAM_CHILD_MENU_ITEM), screenUri, getParam(PARAM_TITLE));
        finish();
    }

    protected void processMenuItem() {
        openNavigationDrawerMenuItem(getParam(PARAM_PARENT_MENU_ITEM), getParam(PARAM_CHILD_MENU_ITEM), "", "");
        finish();
    }

    /**
     * Either dialog button finishes this activity, closing the failed deep-link flow.
     */
    protected void onError(final String message) {
        new DialogViewer(this, new DialogViewer.DialogViewerListener() {
            @Override
            public void onPositiveClick(AlertDialog dialog) {
                finish();
            }

            @Override
            public void onNegativeClick(AlertDialog dialog) {
                finish();
            }
        }).showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, message);

    }

    /**
     * Marks the intent as started by a deep link, launches it, and finishes this screen so it is
     * not left on the back stack.
     */
    private void startTargetActivity(Intent intent){
        intent.putExtra(EXTRA_STARTED_BY_DEEP_LINK, true);
        startActivity(intent);
        finish();
    }
}
