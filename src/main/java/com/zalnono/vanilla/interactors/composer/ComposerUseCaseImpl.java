/*
 * Turns composer API responses into the menu, page label and page strips that the UI shows,
 * adapting them to login state and the profile's age filter. requestMenu stores a menu expiry time
 * that isMenuExpired later reads and resets. requestPage builds the page in steps: it fetches the
 * page, records its UI mode, and filters its strips by login and age. It then loads each strip's
 * tray in order and keeps only strips whose tray is not empty. For continue-watching rails it also
 * merges the user's matching downloads into the tray.
 */
package com.zalnono.vanilla.interactors.composer;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.data_layer.models.page.HomePage;
import com.accenture.avs.sdk.data_layer.models.page.PageLabel;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.MenuRequest;
import com.accenture.avs.sdk.data_layer.models.request.PageRequest;
import com.accenture.avs.sdk.data_layer.models.request.PropertiesRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.PageLabelResponse;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.util.ConverterUtil;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ComposerUseCaseImpl implements ComposerUseCase {

    /**
     * Strips whose action contains any of the next four patterns are dropped when no user is
     * logged in.
     */
    private static final String PATTERN_REQ_LOGIN = "reqLogin=true";
    private static final String PATTERN_SELECTED_FOR_YOU = "/USER/SELECTEDFORYOU";
    private static final String PATERN_SEARCH_CUSTOMERVOD = "SEARCH/CUSTOMERVOD";
    private static final String PATERN_CONTINUEWATCHING = "CONTINUEWATCHING";
    /**
     * Tray URIs containing this pattern get the selectedUserLevel parameter added.
     */
    private static final String PATTERN_MOSTWATCHED = "/TRAY/MOSTWATCHED";
    private static final String SELECTED_USER_LEVEL = "selectedUserLevel";
    /**
     * The key in a strip URI whose value is the minimum age the profile must exceed.
     */
    private static final String PARTNER_ADVERTISING_RAIL_AGE_RESTRICTION =
            "PartnerAdvertisingRailAgeRestriction";
    private static final String CONTINUE_WATCHING_STRIP_LABEL = "Continue watching";
    /**
     * Put in front of a page label so the label loads the stylesheet whose URL is kept in
     * preferences.
     */
    private static final String PAGE_LABEL_CSS_TEMPLATE =
            "<link href=\"%s\" rel=\"stylesheet\" />";

    private final UserBO userBO;
    private final PreferencesManager preferences;
    private final ComposerApiManager composerApiManager;
    private final DownloadQueue downloadQueue;
    private final RequestFactory requestFactory;

    /**
     * A value of 0 means no expiry is tracked. Only requestMenu sets it, and only from a future
     * expiry time.
     */
    private long menuExpirationTime;

    public ComposerUseCaseImpl(UserBO userBO, PreferencesManager preferences,
            ComposerApiManager composerApiManager, DownloadQueue downloadQueue,
            RequestFactory requestFactory) {
        this.userBO = userBO;
        this.preferences = preferences;
        this.composerApiManager = composerApiManager;
        this.downloadQueue = downloadQueue;
        this.requestFactory = requestFactory;
    }

    @Override public void requestProperties() {
        PropertiesRequest request = requestFactory.buildPropertiesRequest();
        composerApiManager.getProperties(request);
    }

    @Override public Observable<MenuResponse> requestMenu() {
        // Login state is read once when the call is made. A logged-out user always gets the menu
        // request with an empty cluster.
        final boolean isLogged = userBO.isLoggedIn();

        Observable<MenuResponse> menuObservable = getMenuObservable(isLogged, "");

        if (isLogged) {
            BaseRequest request = requestFactory.buildSimpleRequestLoggedIn();
            // The menu profile supplies a cluster. An error in either the profile call or the
            // cluster menu call falls back to the cluster-less logged-in menu built above.
            return composerApiManager.getMenuProfile(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .flatMap(response -> {
                        String cluster = response.getCluster();
                        long expirationTime = response.getExpirationTime();
                        // An expiry that has already passed is not stored, and its cluster is
                        // dropped, so the general menu is requested instead.
                        if (ConverterUtil.isFutureEvent(expirationTime)) {
                            menuExpirationTime = expirationTime;
                        } else {
                            cluster = "";
                        }
                        return getMenuObservable(true, cluster);
                    })
                    .onErrorResumeNext(menuObservable);
        }
        return menuObservable;
    }

    private Observable<MenuResponse> getMenuObservable(boolean isLoggedIn, String cluster) {
        MenuRequest request = requestFactory.buildMenuRequest(isLoggedIn, cluster);
        return composerApiManager.getMenu(request);
    }

    @Override public boolean isMenuExpired() {
        // Reports true at most once per stored expiry. For example, once the stored time is in the
        // past the call returns true and resets the field to 0, so later calls return false until
        // requestMenu stores a new time.
        boolean expired = menuExpirationTime > 0 && !ConverterUtil.isFutureEvent(menuExpirationTime);
        if (expired) {
            menuExpirationTime = 0;
        }
        return expired;
    }

    @Override
    public Observable<String> requestPageLabel(String pageId, int streamingConnectionType) {
        // The screen width is sent with the label request.
        int displayWidth = WidgetUtil.getDisplayWidth();

        PageRequest request = requestFactory.buildPageRequest(pageId);
        return composerApiManager.getPageLabel(request, streamingConnectionType, displayWidth)
                .subscribeOn(Schedulers.io())
                .map(this::onPageLabelReceived);
    }

    /**
     * Only a successful response with a non-empty label produces text. For CSS URL "s.css" and
     * label "<p>Hi</p>" the result is the link tag for s.css followed by "<p>Hi</p>". Every other
     * case gives "".
     */
    private String onPageLabelReceived(final PageLabelResponse response) {
        final String result;
        if (response.isSuccessful()) {
            final String labelText = ((PageLabel) response.getResult()).labelText;
            if (!TextUtils.isEmpty(labelText)) {

                final String template = PAGE_LABEL_CSS_TEMPLATE;
                final String url = preferences.getPageLabelCssUrl();
                result = String.format(Locale.US, template, url) + labelText;
            } else {
                result = "";
            }
        } else {
            result = "";
        }

        return result;
    }

    @Override public Observable<? extends Collection<AvsStrip>> requestPage(String pageId) {
        // Login state and the age filter are read once, when the call is made, and apply to every
        // strip of this page.
        final boolean isLogged = userBO.isLoggedIn();
        final int age = getUserProfileFilterValue();

        PageRequest request = requestFactory.buildPageRequest(pageId);
        return composerApiManager.getPage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(this::isFreeUI)
                .map(HomePage::getContainers)
                .flatMapObservable(avsStrips -> Observable.from(avsStrips)
                        .filter(AvsStrip::hasNotEmptyUrl)
                        .filter(removeWhenNotLoggedIn(isLogged, PATTERN_REQ_LOGIN))
                        .filter(removeWhenNotLoggedIn(isLogged, PATTERN_SELECTED_FOR_YOU))
                        .filter(removeWhenNotLoggedIn(isLogged, PATERN_SEARCH_CUSTOMERVOD))
                        .filter(removeWhenNotLoggedIn(isLogged, PATERN_CONTINUEWATCHING))
                        .filter(removeByAgeRestriction(age))
                        .subscribeOn(Schedulers.io())
                )
                .concatMap(this::getSubTrayFor)
                .filter(AvsStrip::hasNotEmptyTray)
                .toList();
    }

    /**
     * Used for its side effect only; it passes the page through unchanged.
     */
    private Single<HomePage> isFreeUI(final HomePage homePage) {
        userBO.setUserUImode(homePage.isFreeUI());
        return Single.just(homePage);
    }

    private int getUserProfileFilterValue() {
        // Returns 0 when there is no current profile, and 0 turns age filtering off.
        int filterValue = 0;
        Profile currentUserProfile = userBO.getCurrentUserProfile();
        if (currentUserProfile != null) {
            filterValue = currentUserProfile.getFilterValue();
        }
        return filterValue;
    }

    private Func1<AvsStrip, Boolean> removeByAgeRestriction(final int age) {
        return avsStrip -> {
            // A strip is kept only when the age is strictly greater than its restriction. For age
            // 12, a restriction of 16 or of 12 removes the strip. A strip without the key counts
            // as 0, so it stays for any positive age.
            if (age == 0) {
                return true;
            }
            int restriction = getPartnerAdvertisingRailAgeRestriction(avsStrip);
            return age > restriction;
        };
    }

    private int getPartnerAdvertisingRailAgeRestriction(final AvsStrip avsStrip) {
        String actionLink = avsStrip.getUri();
        if (!TextUtils.isEmpty(actionLink)) {
            final int keyStart = actionLink.indexOf(PARTNER_ADVERTISING_RAIL_AGE_RESTRICTION);
            if (keyStart > 0) {
                // The value starts one character after the key, skipping the separator, and ends
                // at the next '&' or at the end of the string. For
                // "...?PartnerAdvertisingRailAgeRestriction=16&x=1" this reads "16".
                final int valueStart = keyStart + PARTNER_ADVERTISING_RAIL_AGE_RESTRICTION.length()
                        + 1;
                final int valueEnd = actionLink.indexOf("&", keyStart);
                final String ageString;
                if (valueEnd > 0) {
                    ageString = actionLink.substring(valueStart, valueEnd);
                } else {
                    ageString = actionLink.substring(valueStart);
                }

                try {
                    return Integer.parseInt(ageString);
                } catch (Exception e) {
                    Timber.e(e);
                    return 0;
                }
            }
        }
        return 0;
    }

    private Observable<AvsStrip> getSubTrayFor(final AvsStrip avsStrip) {
        String trayUrl = avsStrip.getUri();
        // A failed tray load becomes a null response, so one strip's error does not end the page
        // stream.
        Single<TrayResponse> onErrorSingle = Single.just(null);
        return loadSubTrayAsync(trayUrl)
                .onErrorResumeNext(onErrorSingle)
                .map(response -> {
                    avsStrip.setTrayResponse(response);
                    // Downloads are merged only for a logged-in user and only for rails that count
                    // as continue watching.
                    if (userBO.isLoggedIn() && isContinueWatchingRail(avsStrip, response)) {
                        processItemsFromDownloadQueue(avsStrip);
                    }
                    return avsStrip;
                }).toObservable();
    }

    private void processItemsFromDownloadQueue(final AvsStrip avsStrip) {
        // Removal runs before adding, so a title that is in the downloads never appears twice. For
        // strip items [1, 2] and downloads [2 flagged continue-watching, 3 not flagged], the tray
        // becomes [1, then the downloaded 2].
        final List<TrayContent> downloadItems = getDownloadItemsTray();
        removeStripItemsWhichFoundInDownloads(avsStrip, downloadItems);
        addWatchedItemsFromDownloads(avsStrip, downloadItems);
    }

    private void removeStripItemsWhichFoundInDownloads(final AvsStrip strip,
            final List<TrayContent> downloadItems) {
        // Changes the strip's own tray list in place, keeping only items whose content id matches
        // no download.
        CollectionUtils.filter(strip.getTrayContents(), new Predicate<TrayContent>() {
            @Override public boolean evaluate(final TrayContent trayContent) {
                final int contentId = trayContent.getContentId();
                final TrayContent found = IterableUtils.find(downloadItems,
                        new Predicate<TrayContent>() {
                            @Override public boolean evaluate(final TrayContent downloadItem) {
                                final int downloadContentId = downloadItem.getContentId();
                                return downloadContentId == contentId;
                            }
                        });
                return found == null;
            }
        });
    }

    private void addWatchedItemsFromDownloads(final AvsStrip strip,
            final List<TrayContent> downloadItems) {
        List<TrayContent> trayContents = strip.getTrayContents();
        // Appends the downloads flagged as continue watching to the end of the strip's tray list.
        CollectionUtils.select(downloadItems, new Predicate<TrayContent>() {
            @Override public boolean evaluate(TrayContent download) {
                return download.isContinueWatching();
            }
        }, trayContents);
    }

    private boolean isContinueWatchingRail(AvsStrip avsStrip, TrayResponse trayResponse) {
        boolean alreadyHasContWatchingItems = avsStrip.hasContinueWatchingItems();
        // A rail also counts when its tray came back null or empty and its label matches "Continue
        // watching", ignoring case.
        boolean hasZeroItems = trayResponse == null || trayResponse.getContainers().isEmpty();
        boolean stripEmptyContiueWatchingRail = hasZeroItems && avsStrip.getLabel()
                .equalsIgnoreCase(CONTINUE_WATCHING_STRIP_LABEL);
        return alreadyHasContWatchingItems || stripEmptyContiueWatchingRail;
    }

    private List<TrayContent> getDownloadItemsTray() {
        List<TrayContent> content = new ArrayList<>();
        try {
            final long msisdn = userBO.getMsisdn();
            final long childAccountId = preferences.getChildAccountId();
            for (DownloadItemRecord item : downloadQueue.getItems()) {
                // Only downloads that belong to the current user's msisdn and to the stored child
                // account are used. Items without stored video data are skipped.
                if (item.getMsisdn() == msisdn && item.getChildAccountId() == childAccountId) {
                    final String contentId = String.valueOf(item.getContentId());
                    VideoContainer container = Util.getStoredVideoData(contentId, preferences);
                    if (container != null) {
                        TrayContent trayContent = container.newTrayContent();
                        final DownloadState downloadState = item.getState();
                        // A bookmark is kept only for downloads that have completed.
                        if (!DownloadState.COMPLETED.equals(downloadState)) {
                            trayContent.setBookmark(null);
                        }
                        content.add(trayContent);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and whatever was collected so far is returned.
            Timber.e(e);
        }

        return content;
    }

    private Func1<AvsStrip, Boolean> removeWhenNotLoggedIn(final boolean isLoggedIn,
            final String actionLinkPattern) {
        // A logged-in user keeps every strip. Otherwise a strip is kept only when its action lacks
        // the pattern.
        return avsStrip -> isLoggedIn || !avsStrip.actionContains(actionLinkPattern);
    }

    private Single<TrayResponse> loadSubTrayAsync(String trayUri) {
        BaseRequest request = requestFactory.buildTrayRequest();
        String userLevel = userBO.getCurrentUserLevel();

        String actionLink = trayUri;
        if (isMostWatched(trayUri)) {
            actionLink = addParam(trayUri, SELECTED_USER_LEVEL, userLevel);
        }
        return composerApiManager.getStubTray(request, actionLink);
    }

    private boolean isMostWatched(String trayUri) {
        if (trayUri == null) {
            return false;
        }
        return trayUri.contains(PATTERN_MOSTWATCHED);
    }

    /**
     * An empty or null URL is returned unchanged. For example, "a/TRAY/MOSTWATCHED" becomes
     * "a/TRAY/MOSTWATCHED?selectedUserLevel=3", and a URL that already has a '?' gets
     * "&selectedUserLevel=3" instead.
     */
    private String addParam(final String url, final String paramName, final String paramValue) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!url.contains("?")) {
            return String.format("%s?%s=%s", url, paramName, paramValue);
        }

        return String.format("%s&%s=%s", url, paramName, paramValue);
    }
}
