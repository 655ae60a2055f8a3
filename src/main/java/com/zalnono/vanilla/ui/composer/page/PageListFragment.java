/*
 * Shows a page as a vertical list of strips and sends taps on its items to detail screens, bundle
 * screens, grid pages, deep links or playback. On each resume it requests the page by id and
 * merges each batch of strips into the strips list by equality. On completion it drops strips that
 * the last batch lacked (banners excepted), adds banners and may insert a page label. A one-hour
 * timer then reloads the page. Playing a continue-watching item on mobile data first passes a
 * prime-time or balance check, which may offer to buy time before details, the episode queue and
 * the player are prepared. Rx work sits in compositeSubscription and is cleared in onPause, so
 * onResume restarts loading, carousel sliding and any interrupted prime-time check.
 */
package com.zalnono.vanilla.ui.composer.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.page.Action;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.interactors.netpol.BundleBalancesEvent;
import com.zalnono.vanilla.interactors.netpol.NetpolPackBalanceUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.manager.download.GenericProgressListener;
import com.zalnono.vanilla.net.model.content.details.ContentSource;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.ui.bundles.BuyBundleTimeConfirm;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.ui.composer.TargetType;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.ui.composer.adapter.ContentPageAdapter;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.filter.ContentComparator;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.utils.Constants;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.UserUIMode;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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
 * Acts both as the adapter's click listener and as a download progress listener; it is registered
 * with the progress handler under TAG only between onResume and onPause.
 */
public final class PageListFragment extends BaseFragment
        implements ContentItemClickListener, GenericProgressListener {

    /**
     * Key under which newInstance stores the page id; onActivityCreated reads it back.
     */
    private static final String ARG_PAGE = "page_argument";
    /**
     * Ids with this prefix get catalogue screen-view labels in onStart, and the prefix is stripped
     * before the page label is requested.
     */
    private static final String PAGE_PREFIX = "/PAGE/";
    /**
     * Sent as the rail item in the section-rail analytics bundle and used as the link label for
     * view-all clicks.
     */
    private static final String RAIL_ITEM_VIEW_ALL = "View All";
    private static final String TENANT = "tenant_1";
    /**
     * Key for the progress listener, so removeListener in onPause removes exactly the entry added
     * in onResume.
     */
    private static final String TAG = PageListFragment.class.getSimpleName();

    @Inject
    NetworkService networkService;
    @Inject
    ComposerUseCase composerUseCase;
    @Inject
    ContentUseCase contentUseCase;
    @Inject
    AdUseCase adUseCase;
    @Inject
    MediaUseCase mediaUseCase;
    @Inject
    NetpolPackBalanceUseCase netpolPackBalanceUseCase;
    @Inject
    UserBO userBO;
    @Inject
    CollectionsUseCase collectionsUseCase;
    @Inject
    DownloadController downloadController;
    @Inject
    LocaleUseCase localeUseCase;
    @Inject
    UserUIMode userUiMode;
    @Inject
    DeepLinksUseCase deepLinksUseCase;
    @Inject
    DownloadProgressHandler progressHandler;
    /**
     * Its ticks drive carousel sliding only while the fragment is resumed.
     */
    @Inject
    ScheduledEventsSource scheduledEventsSource;

    @BindView(R.id.list_container_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.pageListContainer)
    View pageListContainer;
    @BindView(R.id.progress_bar)
    View mProgressBar;
    @BindView(R.id.info)
    TextView info;

    /**
     * Compared case-insensitively with the page title to decide whether the catch-up info text is
     * shown.
     */
    @BindString(R.string.title_catch_up)
    String CATCH_UP;

    /**
     * Created in onCreateView, so every method that touches it assumes the view already exists.
     */
    private ContentPageAdapter contentPageAdapter;
    /**
     * Holds page loading, carousel ticks, detail, prime-time and offline-playback requests;
     * onPause clears it rather than unsubscribing it, so it can be filled again on resume.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private BuyBundleTimeConfirm buyBundleTimeConfirm;
    /**
     * Set from the details response in getAggregatedContentDetails and read afterwards to decide
     * whether the parental PIN is needed.
     */
    private MediaInfo mediaInfo;
    /**
     * First content item of the details response; its season picks which episodes form the
     * playback queue.
     */
    private IContent playbackContent;
    private String pageId;
    /**
     * Profile id the current strips belong to; it starts at 0, and a different id clears the
     * strips before the next load.
     */
    private int userId;
    /**
     * Queue handed to prepareForPlayback: the sorted episodes of the current season for episode
     * content, otherwise empty.
     */
    private final List<IContent> playbackEpisodes = new ArrayList<>();
    /**
     * Displayed strips in adapter order; the ids passed to the rail click callbacks are indexes
     * into this list.
     */
    private final List<AvsStrip> strips = new ArrayList<>();
    /**
     * Strips of the most recent batch; removeOldStrips keeps only strips found here, plus banners.
     */
    private final List<AvsStrip> updatedStrips = new ArrayList<>();
    private CountDownTimer updateTimer = null;
    /**
     * Item of the running watch flow, kept so that the asynchronous balance, prime-time and
     * purchase callbacks know what to play.
     */
    private TrayContent contentToPlay = null;
    /**
     * Subscribed at most once while resumed; it is released and set to null in onPause.
     */
    private Subscription bundleBalanceSubscription = null;
    /**
     * Kept so that onPause can tell whether the check was still running when it was cancelled.
     */
    private Subscription primeTimeCheck;
    private boolean primeTimeCheckCancelled;

    /**
     * Stores the page id under ARG_PAGE, plus the title and home flag under literal keys; only the
     * page id is read back in this class.
     */
    public static PageListFragment newInstance(String pageId, String title, boolean isHomePage) {
        PageListFragment fragment = new PageListFragment();
        Bundle b = new Bundle();
        b.putString(ARG_PAGE, pageId);
        b.putString("title", title);
        b.putBoolean("home page", isHomePage);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_list, container, false);
        // Binds the views and the catch-up string; every view field is null until this runs.
        ButterKnife.bind(this, view);

        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Lets the layout manager build 10 rows ahead of time when a nested list is first shown.
        llm.setInitialPrefetchItemCount(10);
        recyclerView.setLayoutManager(llm);
        // Keeps 20 off-screen rows cached so that scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter reports clicks back to this fragment; rail callbacks carry the strip's
        // position in strips.
        contentPageAdapter = new ContentPageAdapter(this);
        recyclerView.setAdapter(contentPageAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dependencies are injected here, so injected fields are null until onActivityCreated;
        // onStart and onResume run after it.
        Application app = getActivity().getApplication();
        ((VanillaApplication) app).getAppComponent().inject(this);

        // The page id is read from the arguments on every creation, including after a state
        // restore.
        Bundle b = getArguments();
        if (b != null)
            pageId = b.getString(ARG_PAGE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Picks the screen-view labels: home, catalogue for ids with PAGE_PREFIX, otherwise the
        // title itself. For example, id "/PAGE/movies" with title "Movies" gives the screen name
        // "Catalogue | Movies".
        if (isHomePage) {
            TealiumViewBuilder builder = new TealiumViewBuilder()
                    .setScreenType("Home")
                    .setScreenName("Home")
                    .setScreenNavigationLevel1("Home");
            TealiumAnalytics.logScreen(builder.build().getEventData());
        } else if (pageId != null && pageId.startsWith(PAGE_PREFIX)) {
            TealiumViewBuilder builder = new TealiumViewBuilder()
                    .setScreenType("Catalogue")
                    .setScreenCategory(title)
                    .setScreenName("Catalogue | " + title)
                    .setScreenNavigationLevel1("Catalogue")
                    .setScreenNavigationLevel2(title);
            TealiumAnalytics.logScreen(builder.build().getEventData());
        } else {
            TealiumViewBuilder builder = new TealiumViewBuilder()
                    .setScreenType(title)
                    .setScreenCategory(title)
                    .setScreenName(title)
                    .setScreenNavigationLevel1(title);
            TealiumAnalytics.logScreen(builder.build().getEventData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the network check, so download callbacks arrive even when the fragment
        // is offline.
        progressHandler.addListener(TAG, this);
        FragmentActivity activity = getActivity();
        // Offline, the no-connection dialog is shown unless the drawer activity's intent carries
        // the offline-navigation extra. That extra is removed when used, so the next offline
        // resume shows the dialog. The early return skips loading, carousels and the prime-time
        // retry.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            boolean flag = false;
            if (activity instanceof NavigationDrawerActivity) {
                Intent intent = activity.getIntent();
                if (intent.hasExtra("OFFLINE WITH NAVIGATION")) {
                    flag = true;
                    intent.removeExtra("OFFLINE WITH NAVIGATION");
                }
            }
            if (!flag) {
                new DialogViewer(activity).showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_ID);
            }
            return;
        }
        // The page is requested on every resume; strips survive pauses, so the new batches merge
        // into the existing list rather than rebuilding it.
        if (pageId != null) {
            loadPage(pageId);
            sendPageViewEvent(pageId);
        }

        setupCatchUpInfo();
        startToSlideCarousels();
        // Restarts a prime-time check that onPause interrupted, using the contentToPlay kept from
        // before.
        if (primeTimeCheckCancelled) {
            primeTimeCheckCancelled = false;
            checkPrimeTimeEligible();
        }
    }

    private void setupCatchUpInfo() {
        // Hidden by default, so a reused view never keeps the text from an earlier title.
        info.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (CATCH_UP.equalsIgnoreCase(title)) {
            info.setVisibility(View.VISIBLE);
            info.setText(R.string.text_catch_up_info);
        }
    }

    @Override
    public void onPause() {
        progressHandler.removeListener(TAG);
        // clear() unsubscribes everything but keeps the container usable, so onResume can add new
        // subscriptions to it. A prime-time check still running is asked again at resume.
        primeTimeCheckCancelled = primeTimeCheck != null && !primeTimeCheck.isUnsubscribed();
        compositeSubscription.clear();
        // The balance subscription lives outside the composite and is released through the use
        // case; nulling it lets the next watch flow subscribe again.
        netpolPackBalanceUseCase.unsubscribe(bundleBalanceSubscription);
        bundleBalanceSubscription = null;
        // Stops the hourly reload while paused; a new timer starts when the next batch arrives.
        stopUpdateTimer();
        super.onPause();
    }

    private void startToSlideCarousels() {
        // Ticks are moved to the main thread because sliding changes views; an error is only
        // logged, and sliding then stops until the next resume.
        compositeSubscription.add(scheduledEventsSource.get()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tick -> {
                            if (contentPageAdapter != null)
                                contentPageAdapter.slideCarousels();
                        },
                        Timber::e
                )
        );
    }

    /**
     * Each emitted batch goes to onLoadingPageUpdate and completion runs the cleanup steps;
     * onBackpressureBuffer keeps every batch even if the main thread falls behind. Called from
     * onResume and from the update timer.
     */
    protected void loadPage(String url) {
        showProgressBar();
        // Runs before the request so that strips loaded for another profile are not merged with
        // the new page.
        clearStripsForNewUser();
        compositeSubscription.add(composerUseCase.requestPage(url)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadingPageUpdate,
                        this::onLoadingPageError,
                        this::onLoadingPageComplete));
    }

    /**
     * With no profile the strips are kept; when the id changes, the new id is stored and the list
     * is emptied.
     */
    private void clearStripsForNewUser() {
        Profile profile = userBO.getCurrentUserProfile();
        if (profile == null) {
            return;
        }
        final int newUserId = profile.getUserId();
        if (userId == newUserId) {
            // userId is the same - do nothing
            return;
        }
        // new user - clear all loaded stripes
        userId = newUserId;
        strips.clear();
    }

    /**
     * On error only the progress bar is hidden; the strips already shown stay, and none of the
     * completion steps run.
     */
    private void onLoadingPageError(Throwable throwable) {
        hideProgressBar();
        Timber.e(throwable);
    }

    /**
     * The order matters: old strips are pruned against the final batch, banners are added to the
     * pruned list, and the page label is requested asynchronously. Passing strips itself to
     * onLoadingPageUpdate makes every strip match its own index, so the list stays the same while
     * the adapter, title and timer are refreshed.
     */
    private void onLoadingPageComplete() {
        removeOldStrips();
        adUseCase.addBannersToPage(strips);
        requestPageLabel();
        onLoadingPageUpdate(strips);
        updateUserUiMode();
    }

    /**
     * Only logged-in users get a label, and the id loses its prefix first: "/PAGE/movies" becomes
     * "movies".
     */
    private void requestPageLabel() {
        if (!userBO.isLoggedIn()) {
            return;
        }
        String pageLabelUrl = pageId;
        if (pageLabelUrl.startsWith(PAGE_PREFIX)) {
            pageLabelUrl = pageId.substring(PAGE_PREFIX.length());
        }
        composerUseCase.requestPageLabel(pageLabelUrl, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadingPageLabelComplete, Timber::e);
    }

    /**
     * Asks a drawer host to update its UI mode, then gives free-mode users the gradient background
     * on the page container.
     */
    private void updateUserUiMode() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof NavigationDrawerActivity) {
                NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) activity;
                navigationDrawerActivity.upgradeUIMode();
            }
        }

        if (userBO.isUserUImodeFree()) {
            userUiMode.setBgColor(pageListContainer, R.drawable.main_bg_gradient);
        }
    }

    /**
     * Ignored for an empty label or an empty page, and when a label strip is already present, so
     * repeated loads never add a second one. The label goes right after the first strip: [hero,
     * railA] becomes [hero, label, railA].
     */
    private void onLoadingPageLabelComplete(String pageLabel) {
        if (TextUtils.isEmpty(pageLabel)) {
            return;
        }
        if (strips.size() == 0) {
            return;
        }
        String pageLabelViewType = ViewType.PAGE_LABEL.name();
        for (AvsStrip strip : strips) {
            if (strip.hasType(pageLabelViewType)) {
                // Page label is already received
                return;
            }
        }
        // Create pageLabel strip and insert it as the second item
        AvsStrip pageLabelStrip = AvsStrip.buildEmpty(pageLabelViewType);
        pageLabelStrip.setPageLabelText(pageLabel);
        strips.add(1, pageLabelStrip);
        contentPageAdapter.setItems(strips);
    }

    /**
     * Runs synchronously over strips, gathers the strips to drop into a list and only then calls
     * removeAll, so the list is not changed while it is being iterated. For example, strips [A, B,
     * Banner, C] with latest batch [A, C] lose only B.
     */
    private void removeOldStrips() {
        Observable.from(strips)
                .filter(strip -> {
                    // The layout is compared by name, so a layout that is not a ViewType name is
                    // simply not a banner.
                    if (ViewType.AD_BANNER.name().equals(strip.getLayout())) {
                        return false;   // don't remove banners
                    }
                    // Uses AvsStrip equality, the same test used by updatePageStrips.
                    return !updatedStrips.contains(strip);
                })
                .toList()
                .toSingle()
                .subscribe(strips::removeAll);
    }

    /**
     * Records the batch as the latest one, merges it, refreshes the titles and restarts the timer,
     * so the next reload comes an hour after the last batch.
     */
    private void onLoadingPageUpdate(Collection<AvsStrip> freshStrips) {
        hideProgressBar();
        updatedStrips.clear();
        updatedStrips.addAll(freshStrips);
        updatePageStrips(freshStrips);
        contentPageAdapter.setPageTitle(analyticsTitle);
        setFormattedTitle();
        startUpdateTimer();
    }

    /**
     * A strip equal to one already shown replaces it in place and keeps its position; any other
     * strip is appended. Strips [A, B] merged with [B', D], where B' equals B, become [A, B', D].
     */
    private void updatePageStrips(Collection<AvsStrip> freshStrips) {
        for (AvsStrip freshStrip : freshStrips) {
            int index = getIndexOf(freshStrip);
            if (-1 < index) {
                strips.set(index, freshStrip);
            } else {
                strips.add(freshStrip);
            }
        }
        contentPageAdapter.setItems(strips);
    }

    /**
     * Linear scan by equals; returns the first match or -1.
     */
    private int getIndexOf(AvsStrip strip) {
        for (int i = 0; i < strips.size(); i++) {
            if (strips.get(i).equals(strip)) {
                return i;
            }
        }
        return -1;
    }

    private void hideProgressBar() {
        // isShown also requires visible ancestors, so these guards only skip redundant visibility
        // changes.
        if (mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (!mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The close event uses the page id, which is still null if onActivityCreated found no
        // arguments.
        sendCloseEvent(pageId);
        super.onDestroy();
    }

    /**
     * Fetches details with prices and rights, stores them in mediaInfo, and builds the playback
     * preparation from the first content item and playbackEpisodes. For an episode, the season
     * request runs first, so the queue is filled before preparation is subscribed. Each emitted
     * item leads to the PIN or watch step, and any failure opens the details screen instead.
     */
    private void getAggregatedContentDetails(IContent data) {
        int contentId = data.getContentId();
        final boolean isPushDownloadable = data.isPushDownloadable();
        compositeSubscription.add(
                contentUseCase.getContentDetailWithProductPricesAndRights(contentId, isPushDownloadable)
                        .subscribeOn(Schedulers.io())
                        .flatMapObservable(contentInfo -> {
                            mediaInfo = contentInfo;
                            Observable<Void> mediaObservable = mediaUseCase.prepareForPlayback(false,
                                    contentInfo.getContentList().get(0), contentInfo, playbackEpisodes)
                                    .subscribeOn(Schedulers.io());
                            // Also clears playbackEpisodes, so non-episode content is prepared
                            // with an empty queue.
                            Single<MediaInfo> episodesSingle = getEpisodesInfoSingle(data, contentInfo);
                            if (episodesSingle == null) {
                                return mediaObservable;
                            } else {
                                return episodesSingle.flatMapObservable(mediaInfo -> mediaObservable);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                contentInfo -> {
                                    onPrepareForPlaybackSuccess();
                                },
                                throwable -> {
                                    openContentDetails(data);
                                    Timber.e(throwable);
                                }
                        )
        );
    }

    /**
     * Returns null for anything but an episode. Otherwise it takes the first bundle with subtype
     * SEASON (seasonId stays -1 if there is none) and fetches that bundle. The queue then becomes
     * the episodes stored under playbackContent's season, sorted by episode number; this work runs
     * on the computation scheduler.
     */
    private Single<MediaInfo> getEpisodesInfoSingle(IContent item, MediaInfo mediaInfo) {
        String contentSubType = item.getObjectSubtype();

        ObjectSubType objectSubType = ObjectSubType.get(contentSubType);

        final boolean isObjectSubTypeEpisode = ObjectSubType.EPISODE.equals(objectSubType);

        playbackEpisodes.clear();
        if (!isObjectSubTypeEpisode) {
            return null;
        }

        List<? extends IContent> list = mediaInfo.getContentList();
        if (!CollectionUtils.isEmpty(list)) {
            playbackContent = Iterables.getFirst(list, new ContentSource());
        }

        List<ContentBundle> bundles = mediaInfo.getBundles();
        int seasonId = -1;
        for (ContentBundle bundle : bundles) {
            String bundleSubType = bundle.bundleSubtype;
            if (! "SEASON".equals(bundleSubType)) {
                continue;
            }
            seasonId = bundle.bundleId;
            break;
        }

        boolean isPushDownloadable = item.isPushDownloadable();
        return contentUseCase.getBundleDetailWithRights(seasonId, isPushDownloadable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(bundleDetail -> {
                    Map<Integer, List<IContent>> episodeMap = bundleDetail.getEpisodeMap();
                    if (!MapUtils.isEmpty(episodeMap)) {
                        // The episode map is looked up by the season of playbackContent, which is
                        // set just above from the same details response.
                        List<IContent> episodes = episodeMap.get(playbackContent.getSeason());
                        Collections.sort(episodes, new ContentComparator("FILTER_EPISODE_NUMBER"));
                        // playback queue becomes all episodes of the current season
                        playbackEpisodes.clear();
                        playbackEpisodes.addAll(episodes);
                    }
                    return bundleDetail;
                });
    }

    private void onPrepareForPlaybackSuccess() {
        // When the details require a PIN, watching starts only from the dialog's listener.
        if (mediaInfo.isCheckParentalPin()) {
            openParentalPin();
        } else {
            watch();
        }
    }

    public void openParentalPin() {
        ParentalControlDialogFragment dialog = ParentalControlDialogFragment.newInstance();
        dialog.setListener(this::watch);
        dialog.show(getFragmentManager(), "pin_dialog");
    }

    public void watch() {
        PlayerUtil.openPlayerContainer(getActivity());
    }

    //<editor-fold desc="ContentItemClickListener realization">
    @Override
    public void onRailTitleClick(int id) {
        // Rail-title and view-all clicks differ only in the analytics link label.
        openGridPage(id, true);
    }

    @Override
    public void onViewAllClick(int id) {
        openGridPage(id, false);
    }

    /**
     * id is an index into strips, and ids past the end are ignored. Only the first action counts:
     * it opens a grid page when its key is onTitleClick and its URI is not empty. The label is
     * passed through Html, so "<b>Top</b>" becomes "Top". The home page passes an empty parent
     * title.
     */
    private void openGridPage(int id, boolean isRailTitle) {
        if (id >= strips.size()) {
            return;
        }
        AvsStrip avsStrip = strips.get(id);
        String title = avsStrip.getLabel();
        logClickOnSectionRail(title, isRailTitle);
        if (CollectionUtils.isNotEmpty(avsStrip.getActions())) {
            Action action = avsStrip.getActions().get(0);
            String actionKey = action.getKey();
            String uri = action.getUri();

            if ("onTitleClick".equals(actionKey) && !TextUtils.isEmpty(uri)) {
                FragmentActivity activity = getActivity();
                String pureTitle = Html.fromHtml(title).toString();
                activity.startActivity(GridPageActivity.createGridPageIntent(activity, isHomePage ? "" : this.title, isHomePage, false, pureTitle, uri, -1, true));
            }
        }
    }

    /**
     * Sends the same click twice: as a bundle event and as a link-tapped event. For the previous
     * screen "Home", rail "Drama" and a view-all click, the link reads "Home | Drama | Carousel
     * View All"; a title click ends in "Carousel Drama".
     */
    private void logClickOnSectionRail(String railTitle, boolean isRailTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("Page_Name", analyticsTitle);  //pageName
        bundle.putString("Rail_Name", railTitle);  //railName
        bundle.putString("Rail_Item", RAIL_ITEM_VIEW_ALL); //railItem
        bundle.putString("Tenant", TENANT);  //tenant

        NavigationDrawerActivity.logFirebaseAnalyticsEvent("section_rail", bundle);

        // Tealium
        TealiumEventBuilder builder = new TealiumEventBuilder()
                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                .setInteractionLinkTapped(TealiumAnalytics.getPreviousScreenName() + " | " + railTitle + " | Carousel " + (isRailTitle ? railTitle : RAIL_ITEM_VIEW_ALL))
                .setEventName("interaction_linkTapped");
        TealiumAnalytics.logEvent("interaction_linkTapped", builder.build().getEventData());
    }

    @Override
    public void onTrayContentClick(IContent data, int id) {
        // A tray tap may resume playback directly.
        onContentClick(data, true);
    }

    @Override
    public void onContentInfoClick(IContent data, int id) {
        // An info tap never resumes; for episodes it first resolves the series and opens that
        // instead of the episode.
        String contentSubType = data.getContentSubType();
        ObjectSubType objectSubType = ObjectSubType.get(contentSubType);
        if (ObjectSubType.EPISODE.equals(objectSubType)) {
            obtainContentItemForSeries(data);
        } else {
            onContentClick(data, false);
        }
    }

    /*
     * Resolves the series bundle of the given content and opens the details of its first item.
     */
    private void obtainContentItemForSeries(IContent data) {
        // Takes the first bundle whose subtype maps to SERIES and fetches its details. With none,
        // Single.just(null) passes null on, and the subscriber does nothing. The details screen
        // opens for the first item of the series content list.
        int contentId = data.getContentId();
        final boolean isPushDownloadable = data.isPushDownloadable();
        compositeSubscription.add(contentUseCase.getAggregatedContentDetail(contentId, isPushDownloadable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(aggregatedContentDetailObservable -> {
                    List<ContentBundle> bundles = aggregatedContentDetailObservable.getBundles();
                    Single<MediaInfo> movie = Single.just(null);
                    for (ContentBundle bundle : bundles) {
                        String bundleSubType = bundle.bundleSubtype;
                        ObjectSubType objectSubType = ObjectSubType.get(bundleSubType);
                        if (ObjectSubType.SERIES.equals(objectSubType)) {
                            movie = contentUseCase.getAggregatedContentDetail(bundle.bundleId, isPushDownloadable);
                            break;
                        }
                    }
                    return movie.subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aggregatedContentDetail -> {
                        if (aggregatedContentDetail != null) {
                            List<? extends IContent> contentList = aggregatedContentDetail.getContentList();
                            if (!contentList.isEmpty()) {
                                openContentDetails(contentList.get(0));
                            }
                        }
                    },
                    Timber::e
                )
        );
    }

    private void onContentClick(IContent data, boolean checkResume) {
        if (data == null) {
            Timber.w("TrayContent is null!");
            return;
        }
        // Items must be TrayContent; any other IContent makes this cast throw.
        TrayContent trayContent = (TrayContent) data;
        Metadata metadata = trayContent.getMetadata();
        if (metadata == null) {
            Timber.w("Empty response! No ContentMetadata!");
            return;
        }
        String contentSubType = metadata.getContentSubtype();
        switch (ObjectSubType.get(contentSubType)) {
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
                // Resume only happens for tray taps on continue-watching items. A downloaded item
                // goes to the download player and falls back to details when that returns false.
                // Geo-blocked content shows an error dialog. Anything else enters the data-cost
                // watch flow, and all other taps open details.
                if (checkResume && (trayContent.isContinueWatching())) {
                    if (trayContent.isDownloadItem()) {
                        if (!downloadController.play(trayContent.getContentId())) {
                            // not ready for download player
                            openContentDetails(data);
                        }
                    } else if (localeUseCase.isContentGeoBlocked()) {
                        String title = getStringResource(R.string.geo_blocked_title);
                        String description = getStringResource(R.string.geo_blocked_streaming);
                        DialogViewer.show(getActivity(), DialogViewer.GENERIC_ERROR_ID, title, description);
                    } else {
                        startWatchFlow(trayContent);
                    }
                } else {
                    openContentDetails(data);
                }
                break;
            case LAUNCHER:
                // Only the first action is used; a null action, an empty URI or a missing view
                // ends the case without doing anything.
                com.accenture.avs.sdk.data_layer.models.tray.Action action =
                        (com.accenture.avs.sdk.data_layer.models.tray.Action) data.getActions().get(0);
                if (action == null) {
                    break;
                }
                String uri = action.getUri();
                if (TextUtils.isEmpty(uri)) {
                    // no URI
                    break;
                }
                View view = getView();
                if (view == null) {
                    break;
                }
                TargetType targetType = TargetType.get(action.getTargetType());
                // Page targets open inside the hosting drawer or grid activity. Other targets try
                // a deep link first, and if that is not handled they run the tag-based widget
                // action with the URI set as the view's tag.
                if (targetType == TargetType.PAGE) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof NavigationDrawerActivity) {
                        NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) activity;
                        navigationDrawerActivity.openPage(uri, data.getContentTitle());
                    } else if (activity instanceof GridPageActivity) {
                        GridPageActivity gridPageActivity = (GridPageActivity) activity;
                        gridPageActivity.openPage(uri, data.getContentTitle());
                    }
                } else if (!deepLinksUseCase.openDeepLink(getActivity(), uri)) {
                    view.setTag(uri);
                    WidgetUtil.executeActionFromTag(view);
                }
                break;
            case UNKNOWN:
                Timber.w("Unknown content subtype: " + contentSubType);
                break;
            default:
                // Not implemented
                break;
        }
    }

    private boolean isMobileDataUsing() {
        // Only the mobile connection type counts; every other type starts playback without a
        // balance check.
        return networkService.getCurrentConnectionType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The result code is only logged, and the details for contentToPlay load whether the user
     * bought time or not; requestCode is not used.
     */
    private void onBundlePurchaseResult(int requestCode, int resultCode) {
        String msg = "";
        switch (resultCode) {
            case Activity.RESULT_OK:
                msg = "Bundle purchased";
                break;
            case Activity.RESULT_CANCELED:
                msg = "Continue without purchase";
                break;
        }

        Timber.d("Netpol-balance. Streaming. %s", msg);
        getAggregatedContentDetails(contentToPlay);
    }

    private void showBuyTimeConfirm(long contentDuration, long remainingTime) {
        // The host must be an AppCompatActivity, or this cast throws.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        buyBundleTimeConfirm = new BuyBundleTimeConfirm(activity, 123,
                (requestCode, resultCode) -> onBundlePurchaseResult((int) requestCode, (int) resultCode));
        buyBundleTimeConfirm.setContentDuration(contentDuration);
        buyBundleTimeConfirm.showBalanceMessage(remainingTime);
    }

    private void onBundleBalanceEvent(BundleBalancesEvent bundleEvent) {
        // The balance event decides from contentToPlay whether more time is needed; if it is, the
        // content duration and remaining time go to the purchase prompt.
        if (bundleEvent.ifTopUpTimeBalance(contentToPlay)) {
            // need to buy additional time
            showBuyTimeConfirm(contentToPlay.getDuration(), bundleEvent.getRemainingTime());
        } else {
            // no top-up needed, start player
            getAggregatedContentDetails(contentToPlay);
        }
    }

    private void startWatchFlow(TrayContent trayContent) {
        // Stored first because each later step finishes asynchronously and reads the item from
        // this field.
        contentToPlay = trayContent;
        if (! isMobileDataUsing()) {
            // not on mobile data, then start content immediately
            getAggregatedContentDetails(contentToPlay);
        } else if (netpolPackBalanceUseCase.isOpenTimeStarted()) {
            // Once open time has started, the prime-time check comes before any balance check.
            checkPrimeTimeEligible();
        } else {
            // start netpol balance check
            if (bundleBalanceSubscription == null) {
                // Subscribed once, so repeated watch taps share one listener; the balance result
                // arrives in onBundleBalanceEvent.
                bundleBalanceSubscription = netpolPackBalanceUseCase.subscribe(this::onBundleBalanceEvent);
            }
            netpolPackBalanceUseCase.checkContentBalance(trayContent);
        }
    }

    private void checkPrimeTimeEligible() {
        // Kept in a field and in the composite, so onPause can cancel it and onResume can run it
        // again. An eligible item loads at once, an ineligible one goes to the balance check, and
        // an error opens the details screen.
        primeTimeCheck = contentUseCase.checkPrimeTimeEligibleWithPushDownload(contentToPlay.getContentId(), contentToPlay.isDownloadItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(primeTimeEligible -> {
                            if (primeTimeEligible) {
                                getAggregatedContentDetails(contentToPlay);
                            } else {
                                if (bundleBalanceSubscription == null) {
                                    bundleBalanceSubscription = netpolPackBalanceUseCase.subscribe(this::onBundleBalanceEvent);
                                }
                                netpolPackBalanceUseCase.checkContentBalance(contentToPlay);
                            }
                        },
                        e -> {
                            openContentDetails(contentToPlay);
                            Timber.e(e);
                        }
                );
        compositeSubscription.add(primeTimeCheck);
    }

    private void openContentDetails(IContent data) {
        // The request code depends on login state, and the result goes to the activity rather than
        // to this fragment.
        int operatorId = userBO.isLoggedIn() ? 8 : 6;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(ContentDetailActivity.createIntent(getContext(), data), operatorId);
        }
    }

    private void startBundleDetail(TrayContent data) {
        // The content is handed both to the collections use case and to the intent as a parcelable
        // extra.
        collectionsUseCase.setContent(data);
        Intent intent = new Intent(getContext(), BundleDetailActivity.class);
        intent.putExtra("CONTENT_PARCELABLE", data);
        getActivity().startActivity(intent);
    }
    //</editor-fold>

    private void startUpdateTimer() {
        // Only one timer may run. Its tick interval equals its length, so onTick does nothing
        // useful and onFinish reloads the page after one hour; the reload's first batch starts a
        // new timer, which keeps an hourly refresh going while resumed.
        stopUpdateTimer();
        updateTimer = new CountDownTimer(Constants.ONE_HOUR_IN_MILLISECONDS, Constants.ONE_HOUR_IN_MILLISECONDS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                if (pageId != null) {
                    loadPage(pageId);
                }
            }
        }.start();
    }

    private void stopUpdateTimer() {
        // Nulling the field after cancel makes repeated stops harmless.
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    @Override
    public void onPathManifest(String path, String url) {
        prepareOfflinePlayback(path, url);
    }

    protected void prepareOfflinePlayback(String path, String contentName) {
        // The Boolean result is ignored; each emission opens the player, and errors are only
        // logged.
        compositeSubscription.add(mediaUseCase.prepareForPlaybackOffline(path, contentName)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean) ->
                                openPlayer(),
                        Timber::e));
    }

    protected void openPlayer() {
        PlayerUtil.openPlayerContainer(getActivity());
    }
}
