package com.zalnono.vanilla.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.session.SessionEvent;
import com.accenture.avs.sdk.bo.session.SessionEventListener;
import com.accenture.avs.sdk.bo.session.SessionStatus;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.request.body.PurchaseValidation;
import com.accenture.avs.sdk.data_layer.models.response.ResponseException;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.TransactionStateResponse;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.netpol.PackEventType;
import com.accenture.avs.sdk.objects.BundleBalancesRecord;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.accenture.avs.sdk.objects.IAudio;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.objects.Subtitle;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.interactors.netpol.BundleBalancesEvent;
import com.zalnono.vanilla.interactors.netpol.PackCreatedEvent;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCase;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.bundles.DataBundlePurchaseUpdate;
import com.zalnono.vanilla.net.model.content.details.ContentSource;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.net.model.content.details.TechnicalPackage;
import com.zalnono.vanilla.net.model.content.rights.VariantsContentRights;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.net.model.favourites.FavouritesListResponse;
import com.zalnono.vanilla.net.model.subscriptions.ProductDetailsList;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackagesList;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.zalnono.vanilla.ui.filter.ContentComparator;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.share.ShareActivity;
import com.zalnono.vanilla.ui.share.SharePresenter;
import com.zalnono.vanilla.utils.ErrorManager;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.StringUtils;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;
import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Also listens for session events: bind registers it with sessionBO, and onSessionEvent reloads
 * the page when the outcome of a session recovery differs from the login state captured at the
 * last reload.
 */
public final class ContentDetailPresenter implements ContentDetailContract.Presenter, SessionEventListener {
    private static final String TAG = ContentDetailPresenter.class.getSimpleName();

    /**
     * Sent as the "Tenant" value in both the asset-view and the purchase analytics bundles.
     */
    private static final String TENANT = "tenant_1";
    /**
     * Page name passed with the content id to composerUseCase.requestPageLabel for logged-in
     * users.
     */
    private static final String CONTENT_DETAILS_PAGE = "ContentDetailsPage";
    // TVOD      Transactional Video on Demand
    // SVOD      Subscription Video on Demand
    // AVOD      Advertising Video on Demand
    private static final String TVOD = "TVOD";
    /**
     * Compared with the content type to pick which buttons hideButtonsByContentType hides and
     * which purchases are logged to analytics; TVOD alone also gates trailers, data-bundle product
     * menus and the choice of data balance.
     */
    private static final String SVOD = "SVOD";

    /**
     * Reported as the purchase Category for SVOD content in place of the content's own category
     * name.
     */
    private static final String SVOD_CATEGORY = "Series";
    /**
     * Upper bound checked in the ENTER_OTP layout: the resend option stays on while otpRetries <=
     * 2, so after three onOtpResend calls (count 3) it is offered no more; drawing BEFORE_PURCHASE
     * resets the count.
     */
    private static final int MAX_OTP_RETRIES = 2;
    /**
     * Suffix appended to the streaming quality name to form a remote property key, e.g. "High"
     * gives "HighVideoQualityMBperSecond", whose numeric value both asset size calculations read
     * as megabytes per second.
     */
    private static final String VIDEO_QUALITY_MB_PERSECOND = "VideoQualityMBperSecond";

    /**
     * Button labels and the generic error text are read from string resources in bind; until bind
     * runs they are null, so button titles and error dialogs need bind first.
     */
    private String TEXT_RENT;
    private String TEXT_WATCH;
    private String TEXT_DOWNLOAD;
    private String TEXT_GENERIC_ERROR;
    /**
     * Shared static formatter used only by getFormattedAvailableDate; the locale is taken once,
     * when the class loads.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.getDefault());

    /**
     * All injected fields are filled by appComponent.inject(this) inside bind, so none may be used
     * before bind.
     */
    @Inject
    UserBO userBO;

    @Inject
    ConfigManager configManager;

    @Inject
    NetworkService networkService;

    @Inject
    PreferencesManager preferences;

    @Inject
    BitrateManager bitrateManager;

    @Inject
    SessionBO sessionBO;

    @Inject
    FeatureTogglesUseCase featureToggle;

    @Inject
    NetpolUseCase netpolUseCase;

    @Inject
    MediaUseCase mediaUseCase;

    @Inject
    DownloadController downloadController;

    @Inject
    FavouriteDataSource favouriteDataSource;

    @Inject
    ParentalControlUseCase parentalControlUseCase;

    @Inject
    SvodPackagesUseCase svodPackagesUseCase;

    @Inject
    LocaleUseCase localeUseCase;

    @Inject
    WebPurchaseUseCase webPurchaseUseCase;

    @Inject
    SchedulerProvider schedulerProvider;

    @Inject
    LoggingManager loggingManager;

    @Inject
    DeepLinksUseCase deepLinksUseCase;

    @Inject
    SharePresenter sharePresenter;

    @Inject
    ContentUseCase contentUseCase;

    @Inject
    RecommendationsUseCase recommendationsUseCase;

    @Inject
    AdUseCase adUseCase;

    @Inject
    ComposerUseCase composerUseCase;

    @Inject
    ContentService contentService;

    @Inject
    RetrofitHttpManager retrofitHttpManager;

    @Inject
    ContentBO contentBO;

    @Inject
    APIManager apiManager;

    @Inject
    RequestFactory requestFactory;

    /**
     * Set by bind and cleared by unbind; asynchronous responses can arrive after unbind, which is
     * why most callbacks test it first.
     */
    @Nullable
    private ContentDetailContract.View view;
    /**
     * Starts as the item passed to setupWith and is later replaced by the first item of a detail
     * or rights response, or by the chosen season in setSeason.
     */
    @Nullable
    private IContent content;
    /**
     * Latest detail or rights response; supplies variants, content rights, products, bundles,
     * trailers and the prime-time and parental-PIN flags.
     */
    private MediaInfo mediaInfo;
    /**
     * Config flag read in bind; passed to the before-purchase layout and combined with prime-time
     * eligibility when the purchased layout is drawn.
     */
    private boolean downloadEnabled;
    /**
     * Subtype of the item given to setupWith; unlike content it is not replaced by responses, so
     * it keeps choosing the favourites folder type and the analytics screen type.
     */
    private String parentContentObjectSubType;
    /**
     * Episodes keyed by season number, taken from bundle and group responses and read when a
     * season's episode list is built.
     */
    private Map<Integer, List<IContent>> episodeMap;

    /**
     * Chooses whether the CONFIRMATION step goes to ENTER_PIN or straight to a purchase request;
     * read from userBO on setupWith for logged-in users and refreshed after each profile reload.
     */
    private boolean purchaseByPin;
    /**
     * True only between a RIGHTS_RECHECK layout and the rights response it triggers;
     * onGetRightsResponse runs post-purchase actions only while it is set, then clears it.
     */
    private boolean rightsPostCheck = false;
    /**
     * Decides whether a transaction-status request and the rights recheck show loading; pending
     * responses turn it off so that the 15-second background polls do not keep showing the loading
     * state.
     */
    private boolean rightsProgress = true;
    /**
     * Copied from the media settings provider in bind; when false, watch and download skip every
     * balance check.
     */
    private boolean isNetpolEnabled = false;
    /**
     * Together with isNetpolEnabled decides useData, which allows data-bundle products and data
     * balance checks.
     */
    private boolean isAssetDataEnabled = false;
    /**
     * Handle returned by sessionBO.subscribe, passed back to sessionBO in unbind.
     */
    private Subscription sessionSubscription;
    /**
     * Subscriptions added here are cancelled together by clear() in unbind.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Receives the rating lookup started by getRating: the average is rounded for display (3.6
     * shows as 4), and the page counts as rated only when the user is logged in and at least one
     * rating exists.
     */
    private final ListenerContentGeneric ratingListener = new ListenerContentGeneric() {
        @Override
        public void onGetRatingCompleted(AVSResponse avsResponse, int ratingId, int ratingQuantity,
                                         double ratingAvg, String maxRate) {

            if (view != null) {
                final boolean hasBeenRated = userBO.isLoggedIn() && ratingQuantity > 0;
                view.updateRating(Math.round(ratingAvg), hasBeenRated);
            }
        }

        @Override
        public void onContentGenericError(AVSException errorResponse) {
            if (view != null) {
                view.showDialog(errorResponse.getMessage());
                // On a session-expired error the user is also marked expired and sent to login,
                // after the error dialog.
                if (ConfigManager.isSessionExpired(errorResponse)) {
                    sessionExpired();
                }
            }

        }
    };

    /**
     * Products left after fillProductDetailsList filtering; each keeps the index it got before
     * sorting, so lookups go through getProductDetailByIndex rather than list position.
     */
    private final List<ProductDetail> productDetails = new ArrayList<>();
    /**
     * Holds only the favourites folders that contain items; refilled on each favourites response
     * and given to the view in setupWith.
     */
    private final List<FavouritesFolder> favouritesFolders = new ArrayList<>();
    /**
     * Subscription item ids already shown, so a repeated details response does not add the same
     * subscription row twice.
     */
    private final List<String> subscriptionIds = new ArrayList<>();
    private int contentId;
    /**
     * Current step of the purchase flow; otpWatch, download, onOtpSubscribe and
     * updatePurchaseLayout each switch on it.
     */
    private PurchaseState purchaseState = PurchaseState.BEFORE_PURCHASE;
    /**
     * Index of the product the user picked; -1 until a purchase starts, in which case
     * getPriceDetails falls back to index 0.
     */
    private int productToPurchaseIndex = -1;
    /**
     * Number of one-time-PIN resends in the current purchase, compared with MAX_OTP_RETRIES.
     */
    private int otpRetries = 0;
    /**
     * Non-zero when the purchase was started for a download: executePostPurchaseActions then
     * downloads instead of watching, and a data product is bought with "Download" consumption. It
     * is reset to 0 once the download starts.
     */
    private int contentIdToStartDownloadWhenPurchased;
    /**
     * Built up across the OTP flow: referenceId comes from a purchase response that needs
     * confirmation, and pin from onOtpSubmit.
     */
    private PurchaseValidation purchaseValidation = new PurchaseValidation();
    /**
     * Last Purchase built by createPurchaseDetails; later read by the netpol data-pack step and by
     * purchase analytics.
     */
    private Purchase purchaseDetails = null;
    /**
     * One-shot listener for a time or data balance event; onPackEvent removes it from the
     * composite as soon as that balance arrives.
     */
    private Subscription balanceSubscription;
    /**
     * Login state captured by reload, compared in onSessionEvent so a recovery reloads the page
     * only when it changes that state.
     */
    private boolean isLoggedInOnReload = false;
    /**
     * Set by getBalance to 123 for watch or 124 for download, and read by the balance handlers to
     * resume the right action.
     */
    private int bundleRequestCode = -1;
    /**
     * When true, purchases open a web purchase page through startWebPurchase instead of the in-app
     * CONFIRMATION step.
     */
    private boolean webPurchaseEnabled = true;
    /**
     * Set by isAVODContentType; AVOD content is treated as purchased and switches the screen to
     * the AVOD background and layout.
     */
    private boolean isAvodContent = false;

    /**
     * Deferred action from the caller, run once after the first valid aggregated detail response
     * and then cleared.
     */
    private Bundle postActionData;

    /**
     * The view must be a Context because the application component is reached through it; any
     * other view throws at once. Injection happens before anything touches sessionBO,
     * configManager or sharePresenter, and only afterwards are the label strings read. The two
     * netpol subscriptions are added to the composite, so they live until unbind.
     */
    @Override
    public void bind(final ContentDetailContract.View view) {
        this.view = view;
        if (view instanceof Context) {
            AppComponent appComponent = ((VanillaApplication) ((Context) view).getApplicationContext()).getAppComponent();

            appComponent.inject(this);

            IMediaSettingsProvider mediaSettingsProvider = appComponent.getMediaSettingsProvider();
            isNetpolEnabled = mediaSettingsProvider.isNetpolEnabled();
            isAssetDataEnabled = mediaSettingsProvider.isAssetDataEnabled();

            sessionSubscription = sessionBO.subscribe(this);
            downloadEnabled = configManager.isDownloadFeatureEnabled();
            sharePresenter.bind(view);
            TEXT_RENT = view.getStringRes(R.string.rent);
            TEXT_WATCH = view.getStringRes(R.string.watch);
            TEXT_DOWNLOAD = view.getStringRes(R.string.download);
            TEXT_GENERIC_ERROR = view.getStringRes(R.string.generic_error);
        } else {
            throw new RuntimeException("View must be Context instance");
        }

        // Only DataPackCreated events arrive here; time and data balance events are read by
        // separate one-shot subscriptions made in getTimeBalance and getDataBalance.
        compositeSubscription.add(netpolUseCase.getPackEvents()
                .filter(event -> PackEventType.DataPackCreated.equals(event.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPackEvent, Timber::e));

        // Only open-time start and stop events pass filterNetpolEvent; on a stream error,
        // doOnError hands onNetpolEvent a null, which returns at once, so no button state changes.
        compositeSubscription.add(netpolUseCase.getNetpolEvents()
                .filter(this::filterNetpolEvent)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    Timber.e(e);
                    onNetpolEvent(null);
                })
                .subscribe(this::onNetpolEvent, Timber::e));

    }

    /**
     * Returns the package name of the first technical package of the first variant, or an empty string.
     */
    private String getTechnicalPackageName() {

        String techpackname = "";
        // Needs mediaInfo with at least one variant, since get(0) fails on an empty list; only the
        // first technical package of that first variant is used.
        final PlatformVariant variant = (PlatformVariant) mediaInfo.getVariantsList().get(0);

        if (variant != null && variant.getTechnicalPackages() != null && variant.getTechnicalPackages().size() > 0) {
            TechnicalPackage technicalPackage = (TechnicalPackage) variant.getTechnicalPackages().get(0);
            techpackname = technicalPackage.packageName;
        }

        return techpackname;
    }

    /**
     * Tealium analytics trigger
     */
    private void sendAnalyticEvent() {

        // Runs after every detail response, but does nothing without content.
        if (null == content) return;
        // Series pages log nothing here; season and episode pages are logged by
        // updateSeasonEpisodes with a "TV SERIES" screen type instead.
        if (parentContentObjectSubType.equals("SERIES")) return;

        TealiumAnalytics.logScreen(new TealiumEventBuilder()
                .setScreenType(parentContentObjectSubType)
                .setScreenCategory(getTechnicalPackageName())
                .setScreenSubCategory(content.getGenre())
                .setScreenName("Product Detail | " + parentContentObjectSubType + " | " + content.getContentTitle())
                .setScreenNavigationLevel1(parentContentObjectSubType)
                .setScreenNavigationLevel2(getTechnicalPackageName())
                .setScreenNavigationLevel3(content.getGenre())
                .setScreenNavigationLevel4(content.getContentTitle())
                .setVisitorMSISDN(userBO.getLoggedInEncryptedMsisdn())
                .setVisitorCustomerID(userBO.getLoggedInCustomerId())
                .setProductCategory(content.getContentType())
                .setProductId(String.valueOf(content.getContentId()))
                .setProductBrand(content.getContentSubType())
                .setProductNameAsArray(content.getContentTitle())
                .setProductGenre(content.getGenre())
                .setProductBundle(getTechnicalPackageName())
                .setCurrency(TealiumAnalytics.appCurrency)
                .setEventName("product_view")
                .build().getEventData());
    }

    /**
     * Lets through only open-time start and stop events; null events and events without a type are
     * dropped.
     */
    private boolean filterNetpolEvent(NetpolEvent event) {
        if (event == null) {
            return false;
        }

        if (event.getEventType() == null) {
            return false;
        }

        switch (event.getEventType()) {
            case OPEN_TIME_START:
            case OPEN_TIME_STOP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Open-time start asks whether the current media is prime-time eligible (id 0 when nothing is
     * loaded yet): eligible content gets its download buttons disabled and the prime-time mark
     * shown, while a failed check re-enables them. Open-time stop undoes this only for eligible
     * content.
     */
    private void onNetpolEvent(NetpolEvent event) {

        if (event == null) {
            return;
        }

        if (event.getEventType() == null) {
            return;
        }

        if (null == view) {
            return;
        }

        switch (event.getEventType()) {

            case OPEN_TIME_START:
                // Falls back to id 0 when no detail response has been stored yet.
                int mediaInfoId = mediaInfo == null ? 0 : mediaInfo.getContentId();
                contentUseCase.checkPrimeTimeEligible(mediaInfoId, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> {
                            Timber.e(e);
                            view.setOtpEnableDownloadEpisode(true);
                            view.setOtpDownloadEnabled(true);
                        })
                        .subscribe(primeTimeEligible -> {
                            view.setOtpEnableDownloadEpisode(!primeTimeEligible);
                            view.setOtpDownloadEnabled(!primeTimeEligible);
                            view.setPrimeTimeMarkVisible(true);
                        }, e -> {
                            Timber.e(e);
                            view.setOtpEnableDownloadEpisode(true);
                            view.setOtpDownloadEnabled(true);
                        });
                break;

            case OPEN_TIME_STOP:
                if (mediaInfo == null) {
                    break;
                }
                // Media that was never prime-time eligible had no button change at open-time
                // start, so it needs none at stop.
                if (mediaInfo.isPrimeTimeEligible()) {
                    view.setOtpEnableDownloadEpisode(true);
                    view.setOtpDownloadEnabled(true);
                    view.setPrimeTimeMarkVisible(false);
                }
                break;
        }

    }

    /**
     * Records the login state before rerunning the whole setup, so that onSessionEvent can tell
     * whether a later recovery changes anything.
     */
    private void reload() {
        if (content != null) {
            isLoggedInOnReload = sessionBO.isLoggedIn();
            setupWith(content);
        }
    }

    /**
     * The item is used at once, so callers must pass non-null content; without network, nothing is
     * stored and the view shows its network error. Favourites, the page label, the download state
     * and the PIN setting are fetched only for logged-in users, and the view is laid out by
     * subtype before getDetail starts the detail request.
     */
    @Override
    public void setupWith(@Nullable final IContent content) {
        if (!checkNetwork()) {
            return;
        }

        this.content = content;
        this.contentId = content.getContentId();
        this.parentContentObjectSubType = content.getObjectSubtype();

        final boolean isTablet = VanillaApplication.isTablet;
        final boolean isLoggedIn = userBO.isLoggedIn();
        if (isLoggedIn) {
            requestFavourites();
            requestPageLabel();
            getInfoOfDownload();
            purchaseByPin = userBO.isPurchaseByPin();
        }

        if (null != view) {
            if (isTablet) {
                view.initRateForTablet(isLoggedIn);
                final boolean facebookEnabled = featureToggle.isFacebookEnabled();
                view.initShareForTablet(facebookEnabled);
            } else {
                view.initRateForPhone(isLoggedIn);
                view.initShareForPhone();
            }

            view.initLogin(isLoggedIn);

            boolean isShowFavoriteButton = isLoggedIn;
            // EPISODE falls through into default, so episodes also get the OTP and recommendation
            // views, while seasons and episodes lose the favourite button that series and single
            // items keep.
            switch (ObjectSubType.get(parentContentObjectSubType)) {
                case SERIES:
                    view.initSeasonList();
                    view.initSeasonDetailEpisodes();
                    break;
                case SEASON:
                    isShowFavoriteButton = false;
                    view.initSeasonDetailEpisodes();
                    break;
                case EPISODE:
                    isShowFavoriteButton = false;
                default:
                    view.initOtpViews(purchaseByPin);
                    view.initRecommendationsViews();
                    break;
            }

            view.initFavourite(isShowFavoriteButton, contentId, parentContentObjectSubType, favouritesFolders);

            fillViewWithContent();
        }

        // Logged before getDetail so that the event describes the item as passed in, not as
        // replaced by the response.
        logAnalyticsEvent(LoggingEventType.LOADCONTENTDETAILSPAGE);
        getDetail();

        sharePresenter.setupWith(content);
    }

    /**
     * Joins the action, content subtype and title with " | ", e.g. "Play | Movie | Title".
     */
    private String buildEventName(String action, IContent content) {
        return action + " | " + content.getContentSubType() + " | " + content.getContentTitle();
    }

    /**
     * Called only for logged-in users; the label comes back on the main thread and is shown by the
     * view.
     */
    private void requestPageLabel() {
        compositeSubscription.add(composerUseCase.requestPageLabel(CONTENT_DETAILS_PAGE, contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showPageLabel, Timber::e));
    }

    /**
     * The view is always a Context here because bind refuses any other view.
     */
    @Override
    public void openDeepLink(String link) {
        final Context context = (Context) view;
        deepLinksUseCase.openDeepLink(context, link);
    }

    /**
     * Requests the ad slot below the "more like this" list for the current content; the detail
     * handlers call it once their content is known.
     */
    private void setupAdvertisement() {
        compositeSubscription.add(adUseCase.getAdRequestFor(AdBannerPosition.ON_DETAILS_BELOW_MORE_LIKE_THIS, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::initAdvertisement, Timber::e));
    }

    /**
     * Reads the stored download state of the current content and sends it through
     * updateDownloadStatus, the same path used for external download updates.
     */
    private void getInfoOfDownload() {
        if (content == null) {
            return;
        }

        final String id = String.valueOf(content.getContentId());
        final DownloadState state = this.downloadController.downloadStatusById(id);
        Timber.d("Download: Get State. id = %s; status = %s", id, state);

        updateDownloadStatus(state, id);
    }

    /**
     * Shows loading only while rightsProgress is set, so background polls during a pending
     * transaction stay silent; the result is handled on the UI scheduler by the success or error
     * handler.
     */
    @Override
    public void getTransactionStatus(int contentId) {

        if (view != null && rightsProgress)
            view.showLoading(true);

        BaseRequest request = requestFactory.buildSimpleRequest();
        userBO.checkTransactionStatus(request, contentId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        this::onTransactionStatusSuccess,
                        this::onTransactionStatusError
                );
    }

    /**
     * A successful check moves to RIGHTS_RECHECK; pending keeps polling; any other state or result
     * ends polling and goes back to BEFORE_PURCHASE.
     */
    private void onTransactionStatusSuccess(TransactionStateResponse txnStateResponse) {

        if (view != null) {
            view.showLoading(false);
        }

        // OK results are split by transaction state; the result code and transaction state must be
        // non-null.
        if (txnStateResponse.getResultCode().equals("OK")) {
            if (txnStateResponse.getTransactionState().equals("success")) {
                handleTransactionSuccess();
            } else if (txnStateResponse.getTransactionState().equals("pending")) {
                rightsProgress = false;
                transactionStatusCheckStart();
                transactionStateSuccess = false;
                purchaseState = PurchaseState.TRANSACTION_PENDING;
                updatePurchaseLayout(false);
            } else {
                transactionStatusCheckStop();
                transactionStateSuccess = false;
                purchaseState = PurchaseState.BEFORE_PURCHASE;
                // Setting the ignore flag stops verifyRights from starting another status check
                // until getDetail resets it.
                transactionStateFeatureIgnore = true;
                updatePurchaseLayout(true);
            }
        } else if (txnStateResponse.getResultCode().equals("KO")
                && txnStateResponse.getErrorDescription().contains("ACN_4026")) {
            handleTransactionSuccess();
        } else {
            handleTransactionProblemRightsReload();
        }

        // Every outcome except pending cancels any poll that is still scheduled.
        if (purchaseState != PurchaseState.TRANSACTION_PENDING)
            transactionStatusCheckStop();

    }

    /**
     * Success goes to RIGHTS_RECHECK, whose layout step calls getRights; onGetRightsResponse then
     * sees rightsPostCheck and runs the post-purchase actions.
     */
    private void handleTransactionSuccess() {
        rightsProgress = true;
        transactionStateSuccess = true;
        transactionStatusCheckStop();

        /*
        * After successful purchase, getting updated rights info!
        * */
        purchaseState = PurchaseState.RIGHTS_RECHECK;
        updatePurchaseLayout(false);
    }

    /**
     * A KO or unexpected response resets to BEFORE_PURCHASE with a rights check, and the ignore
     * flag keeps verifyRights from polling again.
     */
    private void handleTransactionProblemRightsReload() {
        rightsProgress = true;
        transactionStateSuccess = false;
        transactionStatusCheckStop();

        /*When we get a "KO" or in erroneous scenario,
        everything will be fetched again and, all the panels will be updated!
        */
        purchaseState = PurchaseState.BEFORE_PURCHASE;
        transactionStateFeatureIgnore = true;
        updatePurchaseLayout(true);
    }

    /**
     * A failed status request is handled like a KO: polling stops and the layout goes back to
     * BEFORE_PURCHASE with a rights check.
     */
    private void onTransactionStatusError(Throwable error) {
        if (view != null) {
            view.showLoading(false);
        }

        transactionStatusCheckStop();
        rightsProgress = true;

        purchaseState = PurchaseState.BEFORE_PURCHASE;
        transactionStateFeatureIgnore = true;
        updatePurchaseLayout(true);
    }

    /**
     * Records whether the last transaction-status check succeeded; getDetail resets it.
     */
    private boolean transactionStateSuccess = false;
    /**
     * While true, verifyRights does not ask for the transaction status of content it cannot watch;
     * getDetail clears it on every detail load.
     */
    private boolean transactionStateFeatureIgnore = false;

    /**
     * Resets the transaction and rights flags, then chooses the request by subtype and login
     * state: SERIES loads the group of bundles, SEASON loads the bundle detail, and anything else
     * loads the content detail. Logged-in users get the rights variant, which for single items
     * also carries products and prices. The chosen handler runs on the UI scheduler, then the
     * screen analytics event; a failure shows the generic error.
     */
    private void getDetail() {
        if (!checkNetwork()) {
            return;
        }

        if (view != null) {
            view.showLoading(true);
        }

        transactionStateSuccess = false;
        transactionStateFeatureIgnore = false;
        rightsPostCheck = false;
        rightsProgress = true;

        final boolean isLoggedIn = userBO.isLoggedIn();
        // Local copy of the id, taken from the current content rather than the contentId field.
        final int contentId = content.getContentId();

        Single<MediaInfo> call;
        Action1<MediaInfo> action;

        switch (ObjectSubType.get(content.getObjectSubtype())) {
            case SERIES:
                if (isLoggedIn) {
                    call = contentUseCase.getGroupOfBundleWithRights(contentId, content.isPushDownloadable());
                    action = this::onGroupOfBundleWithRightsResponse;
                } else {
                    call = contentUseCase.getGroupOfBundle(contentId, content.isPushDownloadable());
                    action = this::onGroupOfBundleResponse;
                }
                break;

            case SEASON:
                if (isLoggedIn) {
                    call = contentUseCase.getBundleDetailWithRights(contentId, content.isPushDownloadable());
                    action = this::onBundleDetailWithRightsResponse;
                } else {
                    call = contentUseCase.getBundleDetail(contentId, content.isPushDownloadable());
                    action = this::onBundleDetailResponse;
                }
                break;

            default:
                if (isLoggedIn) {
                    call = contentUseCase.getContentDetailWithRightsProductAndPrices(contentId, content.isPushDownloadable());
                    action = this::onAggregatedContentDetailWithRightsResponse;
                } else {
                    call = contentUseCase.getContentDetail(contentId);
                    action = this::onAggregatedContentDetailResponse;
                }
        }

        final Action1<MediaInfo> onResponse = action;
        compositeSubscription.add(
                call.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(info -> {
                            onResponse.call(info);
                            sendAnalyticEvent();
                        }, this::onDetailError));
    }

    /**
     * Logs the failure, then shows the same generic dialog used for invalid content.
     */
    private void onDetailError(Throwable error) {

        Timber.e("Request fails: %s", error);

        onDetailError();
    }

    /**
     * Used both for request failures and for responses whose first content item is invalid; it
     * hides loading before showing the generic error.
     */
    private void onDetailError() {
        if (view != null) {
            view.showLoading(false);
            view.showDialog(TEXT_GENERIC_ERROR);
        }
    }

    /**
     * The first returned item replaces the content passed to setupWith; invalid content ends here
     * with the generic error, before the ad, language and rating steps. The post-action runs once,
     * before the view is filled, and its data is then cleared so a reload does not repeat it.
     */
    private void onAggregatedContentDetailResponse(final MediaInfo response) {

        if (null != view) {
            view.showLoading(false);
        }

        mediaInfo = response;

        if (!CollectionUtils.isEmpty(response.getContentList())) {
            content = Iterables.getFirst(response.getContentList(), new ContentSource());
            if (!content.isValid()) {
                onDetailError();
                return;
            }
            logFirebaseAnalyticsEventView();
            contentBO.setCurrentContent(content);
            if (postActionData != null) {
                performPostAction();
                postActionData = null;
            }
            fillViewWithContent();

            requestRecommendations();
            setUIMode();
        }
        // The ad, languages and rating are set up even when the response has no content list.
        setupAdvertisement();// presence below moreLikeThis
        setSubtitlesAndLanguages();
        getRating();
    }

    /**
     * AVOD content is set to PURCHASED so that watch goes straight to playback;
     * fillViewWithContent calls this on every fill, and nothing here sets the state back.
     */
    private void isAVODContentType() {
        if ("AVOD".equals(content.getContentType())) {
            isAvodContent = true;
            purchaseState = PurchaseState.PURCHASED;
        }
    }

    /**
     * Called when a purchase is known to be complete: drawing with a rights check fetches fresh
     * rights, then runs the post-purchase actions.
     */
    @Override
    public void setPurchased() {
        purchaseState = PurchaseState.PURCHASED;
        rightsPostCheck = false;
        rightsProgress = false;
        updatePurchaseLayout(true);
    }

    /**
     * After the shared handler has replaced content, invalid content stops here. verifyRights runs
     * before setProductDetails, so content already found watchable is PURCHASED and skips the
     * subscription-details request.
     */
    private void onAggregatedContentDetailWithRightsResponse(MediaInfo response) {
        onAggregatedContentDetailResponse(response);

        if (!content.isValid()) {
            return;
        }

        getRating();
        verifyRights();
        setProductDetails();
    }

    /**
     * The first SEASON item in the list becomes the selected season; Iterables.find without a
     * default throws when none exists, so such a list must contain a season.
     */
    private void onBundleDetailResponse(final MediaInfo response) {
        if (null != view) {
            view.showLoading(false);
        }

        mediaInfo = response;
        episodeMap = response.getEpisodeMap();

        if (!CollectionUtils.isEmpty(response.getContentList())) {
            final Predicate<IContent> predicate = content -> ObjectSubType.get(content.getObjectSubtype()) == ObjectSubType.SEASON;
            setSeason(Iterables.find(response.getContentList(), predicate));
        }


        setSubtitlesAndLanguages();
        getRating();
    }

    /**
     * Rights are verified before the season is selected, so the purchase state is current when the
     * episode list is drawn.
     */
    private void onBundleDetailWithRightsResponse(MediaInfo response) {

        if (null != view) {
            view.showLoading(false);
        }
        mediaInfo = response;
        episodeMap = response.getEpisodeMap();

        verifyRights();

        if (!CollectionUtils.isEmpty(response.getContentList())) {
            final Predicate<IContent> predicate = content -> ObjectSubType.get(content.getObjectSubtype()) == ObjectSubType.SEASON;
            setSeason(Iterables.find(response.getContentList(), predicate));
        }

        setSubtitlesAndLanguages();
        getRating();
    }

    /**
     * Series without rights: seasons are listed and the first selected, then the ad, languages and
     * rating are set up.
     */
    private void onGroupOfBundleResponse(final MediaInfo response) {
        if (null != view) {
            view.showLoading(false);
        }

        mediaInfo = response;
        episodeMap = response.getEpisodeMap();

        prepareSeasons(response);
        setupAdvertisement(); // presence below moreLikeThis
        setSubtitlesAndLanguages();
        getRating();
    }

    /**
     * Same as the rights-free series path, except that rights are verified first to set the
     * purchase state.
     */
    private void onGroupOfBundleWithRightsResponse(MediaInfo response) {
        if (null != view) {
            view.showLoading(false);
        }

        mediaInfo = response;
        episodeMap = response.getEpisodeMap();

        verifyRights();
        prepareSeasons(response);
        setupAdvertisement(); // presence below moreLikeThis
        setSubtitlesAndLanguages();
        getRating();
    }

    /**
     * Keeps only the SEASON items and sorts them by season number, e.g. seasons 3, 1, 2 become 1,
     * 2, 3, then selects the first. An empty result shows the response's default title as the
     * empty-seasons text.
     */
    private void prepareSeasons(MediaInfo response) {
        if (!CollectionUtils.isEmpty(response.getContentList())) {
            final Predicate<IContent> predicate = content -> ObjectSubType.get(content.getObjectSubtype()) == ObjectSubType.SEASON;
            final List<IContent> groupOfBundle = Lists.newArrayList(Iterables.filter(response.getContentList(), predicate));
            final Comparator<IContent> comparator = (left, right) -> Integer.compare(left.getSeason(), right.getSeason());
            Collections.sort(groupOfBundle, comparator);

            if (view != null) {
                if (groupOfBundle.size() == 0) {
                    view.setEmptySeasons(response.getDefaultTitle());
                    return;
                } else {
                    view.setSeasons(groupOfBundle);
                }
            }

            final IContent firstSeason = Iterables.getFirst(groupOfBundle, new ContentSource());
            setSeason(firstSeason);
        } else {
            if (view != null) {
                view.setEmptySeasons(response.getDefaultTitle());
            }
        }
    }

    /**
     * Clears the shown episodes, then reloads the season's bundle. Because the request resumes
     * with null on error, the season still becomes the current content and the episodes are
     * redrawn from episodeMap even when the reload fails.
     */
    @Override
    public void setSeason(final IContent season) {
        clearEpisodesList();

        requestSeasonDetails(season.getContentId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(episode -> {
                    this.content = season;
                    updateSeasonEpisodes();
                });
    }

    /**
     * Episodes for the current season number are sorted in place inside episodeMap by episode
     * number before the view receives them; loading is hidden at the end whether or not any were
     * found.
     */
    private void updateSeasonEpisodes() {
        fillViewWithContent();

        if (content != null) {

            TealiumAnalytics.logScreen(new TealiumEventBuilder()
                    .setScreenType("TV SERIES")
                    .setScreenCategory(getTechnicalPackageName())
                    .setScreenSubCategory(content.getGenre())
                    .setScreenName("TV Series | " + content.getObjectSubtype() + " | " + content.getContentTitle())
                    .setScreenNavigationLevel1(content.getObjectSubtype())
                    .setScreenNavigationLevel2(getTechnicalPackageName())
                    .setScreenNavigationLevel3(content.getGenre())
                    .setScreenNavigationLevel4(content.getContentTitle())
                    .build().getEventData());
        }


        if (!MapUtils.isEmpty(episodeMap)) {
            final List<IContent> episodes = episodeMap.get(content.getSeason());
            if (episodes != null) {
                Collections.sort(episodes, new ContentComparator("FILTER_EPISODE_NUMBER"));
            }
            if (view != null && episodes != null) {
                view.setEpisodes(episodes);
            }
        }

        if (view != null) {
            view.showLoading(false);
        }
    }

    private void clearEpisodesList() {
        if (view != null) {
            view.clearEpisodes();
        }
    }

    /**
     * The result goes to ratingListener; without network, only the network error is shown.
     */
    @Override
    public void getRating() {
        if (!checkNetwork()) {
            return;
        }

        final String aglPath = requestFactory.getAglPath();
        contentBO.getRatingByContentId(aglPath, content.getContentId(), ratingListener);
    }

    /**
     * Looks for any variant the user can watch, falling back to an empty rights object. A
     * watchable variant makes the state PURCHASED without another rights fetch; otherwise the
     * transaction status is checked unless a previous KO or error set the ignore flag. An empty
     * rights list changes nothing.
     */
    private void verifyRights() {
        if (!CollectionUtils.isEmpty(mediaInfo.getContentRightsList())) {

            final VariantsContentRights defaultRights = new VariantsContentRights();
            final IVariant variants = Iterables.find(mediaInfo.getContentRightsList(), IVariant::isCanWatch, defaultRights);

            if (variants.isCanWatch()) {
                purchaseState = PurchaseState.PURCHASED;
                updatePurchaseLayout(false);
            } else if (!transactionStateFeatureIgnore) {
                getTransactionStatus(contentId);
            }

        }
    }

    /**
     * Only the first variant's languages are shown, as "<subtitles label> <names>   <audio label>
     * <names>" with three spaces between the parts; an empty list is shown as the not-available
     * text. With no variants, or no view, nothing is shown.
     */
    private void setSubtitlesAndLanguages() {
        if (view == null || CollectionUtils.isEmpty(mediaInfo.getVariantsList())) {
            return;
        }

        final IVariant defaultVariant = new PlatformVariant();
        final IVariant contentVariant = Iterables.getFirst(mediaInfo.getVariantsList(), defaultVariant);
        final List<? extends IAudio> audios = contentVariant.getAudioLangList();
        final String audioLabel = view.getStringRes(R.string.audio_label);
        final String notAValible = view.getStringRes(R.string.not_available);
        final String audiosLanguages;
        if (CollectionUtils.isEmpty(audios)) {
            audiosLanguages = notAValible;
        } else {
            audiosLanguages = StringUtils.getSeparatedString(Lists.transform(audios, IAudio::getAudioLangName));
        }

        final String subtitlesLabel = view.getStringRes(R.string.subtitles_label);
        final List<? extends Subtitle> subtitles = contentVariant.getSubtitlesLangList();
        final String subtitlesLanguages;
        if (CollectionUtils.isEmpty(subtitles)) {
            subtitlesLanguages = notAValible;
        } else {
            subtitlesLanguages = StringUtils.getSeparatedString(Lists.transform(subtitles, Subtitle::getSubtitleLanguageName));
        }

        final String languages = String.format("%s %s   %s %s", subtitlesLabel, subtitlesLanguages, audioLabel, audiosLanguages);
        view.setSubtitlesAndLanguages(languages);
    }

    /**
     * Switches to the AVOD background and layout only for content marked AVOD by
     * isAVODContentType.
     */
    private void setUIMode() {
        if (null != view && isAvodContent) {
            view.setTitleBg(R.drawable.title_gradient_bg);
            view.setViewBackground(R.drawable.main_bg_gradient);
            view.initAVODContent(userBO.isLoggedIn());
        }
    }

    /**
     * Fills the view from content: series titles append the season label and number, episode
     * titles become "<title> - <episode label> <number>", and series and seasons hide the
     * description. Tags, trailers, expiry, duration and asset size follow, and the content type is
     * checked for AVOD last.
     */
    private void fillViewWithContent() {
        if (null == view) {
            return;
        }
        if (null == content) {
            return;
        }

        final ObjectSubType subType = ObjectSubType.get(content.getObjectSubtype());

        final String title;
        switch (subType) {
            case SERIES:
                title = String.format("%s %s %s", content.getContentTitle(), view.getStringRes(R.string.filter_season), content.getSeason());
                view.setTitle(title);
                break;
            case EPISODE:
                title = String.format("%s - %s %d", content.getContentTitle(), view.getStringRes(R.string.episode), content.getEpisodeNumber());
                view.setTitle(title);
                break;
            default:
                view.setTitle(content.getContentTitle());
        }

        view.setGenres(content.getGenre());

        switch (subType) {
            case SERIES:
            case SEASON:
                view.hideDescription();
                break;

            default:
                final String contentDescription = Util.getDescription(content);
                view.setDescription(contentDescription);
                break;
        }

        view.setContentImage(content);

        final String parentalMark = content.getPcLevelVod();
        view.setParentalControlRateIcon(parentalControlUseCase, parentalMark);

        final String parentalAdvisory = content.getParentalAdvisory();
        if (!TextUtils.isEmpty(parentalAdvisory)) {
            final String parentalAdvisories = parentalAdvisory.replace(',', ' ');
            view.setParentalAdvisory(parentalAdvisories);
        }

        final String directorLabel = view.getStringRes(R.string.director_label);
        view.setDirectors(directorLabel, content.getDirectorsList());

        final String actorsLabel = view.getStringRes(R.string.actors_label);
        view.setActors(actorsLabel, content.getActorsList());

        final List<String> tags = new ArrayList<>();

        final List<String> categoryNames = content.getCategoryNames();

        // Category names are shown as tags only when the content has a non-zero primary category;
        // the category ids are passed either way.
        if (!CollectionUtils.isEmpty(categoryNames) && content.getPrimaryCategoryId() != 0) {
            tags.addAll(categoryNames);
        }

        final List<Integer> tagIds = content.getCategoryIds();

        view.setTags(tags, tagIds);

        // Trailers show only for TVOD content whose loaded mediaInfo reports trailers; before any
        // response mediaInfo is null and trailers stay hidden.
        if (Objects.equals(content.getContentType(), TVOD) && Optional.fromNullable(mediaInfo).isPresent() && mediaInfo.hasTrailers()) {
            view.setTrailers(mediaInfo.getVariantsList());
        } else {
            view.hideTrailers();
        }

        final String availableDate = getFormattedAvailableDate();
        view.setAvailableDate(availableDate);

        String duration = null;
        final long durationRaw = content.getDuration();
        // A duration of 0 or less passes null, so no duration text is set.
        if (durationRaw > 0) {
            final long minutes = TimeUtils.convertSecondsToMinutesRounded(durationRaw);
            duration = String.format("%d min", minutes);
        }
        view.setDuration(duration);

        // An empty size string, from no duration or no configured rate, hides the size container.
        final String assetSize = getAssetSize(durationRaw);
        if (!assetSize.isEmpty()) {
            view.showAssetSizeContainer();
            view.setAssetSize(assetSize, getVideoQuality());
        } else {
            view.hideAssetSizeContainer();
        }

        isAVODContentType();// for the case of direct AVOD content click

    }

    /**
     * calculate the size of asset
     *
     * @param durationRaw the duration of the asset in seconds
     * @return String representation of size
     */
    private String getAssetSize(long durationRaw) {

        final String assetSize = "";

        final String property = configManager.getRemoteProperty(getVideoQuality() + VIDEO_QUALITY_MB_PERSECOND);

        if (durationRaw > 0 && !TextUtils.isEmpty(property)) {

            // The remote property must be numeric; Double.parseDouble throws NumberFormatException
            // on any other text.
            final double videoQuality = Double.parseDouble(property);

            double assetSizeDbl = (double) durationRaw * videoQuality;

            if (assetSizeDbl >= 1024) {
                assetSizeDbl = assetSizeDbl / 1024;

                return String.format("%.2f GB", assetSizeDbl);
            } else if (1024 > assetSizeDbl && assetSizeDbl >= 100) {
                return String.format("%.0f MB", assetSizeDbl);
            } else {
                return String.format("%.2f MB", assetSizeDbl);
            }
        }

        return assetSize;
    }

    /**
     * calculate the size of asset in bytes
     *
     * @param durationRaw the duration of the asset in seconds
     * @return long representation of size in bytes
     */
    private long getAssetSizeBytes(long durationRaw) {

        String property = configManager.getRemoteProperty(getVideoQuality() + VIDEO_QUALITY_MB_PERSECOND);

        long assetSizeBytes = 0;

        if (durationRaw > 0 && !TextUtils.isEmpty(property)) {

            final double videoQuality = Double.parseDouble(property);

            final double assetSizeDbl = (double) durationRaw * videoQuality;

            assetSizeBytes = Math.round(assetSizeDbl * 1024 * 1024);

        }

        return assetSizeBytes;
    }

    /**
     * The ignore-WiFi-streaming preference forces "High"; otherwise the stored streaming quality
     * names the rate property used for size.
     */
    private String getVideoQuality() {
        // default quality to be used for size measurement
        String videoQuality = "High";

        if (preferences.getIgnoreWifiStreaming()) {
            videoQuality = "High";
        } else {
            videoQuality = preferences.getQualityStreaming();
        }
        return videoQuality;
    }

    /**
     * Only logged-in users can open settings from the quality label.
     */
    @Override
    public void onQualityClick() {
        if (userBO.isLoggedIn()) {
            view.openSettings();
        }
    }

    /**
     * The expiration time is read as milliseconds since the epoch and shown after the "available
     * until" label; 0 or less gives an empty string.
     */
    private String getFormattedAvailableDate() {
        final String availableLabel = view.getStringRes(R.string.available_until_label);
        if (content != null) {
            final long timestamp = content.getExpirationDate();
            if (timestamp > 0) {
                final Date date = new Date(timestamp);
                return String.format("%s %s", availableLabel, dateFormat.format(date));
            }
        }

        return "";
    }

    /**
     * Rebuilds the product list first, because the subscription request and the price shown by
     * updatePurchaseLayout both read it; subscription details are fetched only while the content
     * is not yet purchased.
     */
    private void setProductDetails() {
        fillProductDetailsList();
        final PurchaseState state = purchaseState;

        if (state != PurchaseState.PURCHASED) {
            requestSubscriptionsDetails();
        }

        if (null != view) {
            boolean primeTimeEligible = mediaInfo.isPrimeTimeEligible();
            view.setPrimeTimeMarkVisible(primeTimeEligible);
        }

        updatePurchaseLayout(false);
    }

    /**
     * Drops data products unless useData holds, and drops inactive products and those unsuitable
     * for the content type. Each kept product gets its position among the kept ones as its index;
     * the list is then sorted by end date, later first, so index 0 need not be the first element.
     */
    private void fillProductDetailsList() {
        productDetails.clear();

        if (content == null) {
            return;
        }

        final List<ProductDetail> mediaProductDetails = mediaInfo.getProductList();
        int index = 0;
        final String contentType = content.getContentType();
        for (ProductDetail productDetail : mediaProductDetails) {
            if (productDetail.isContainsData() && !useData()) {
                continue;
            }

            if (!productDetail.isActive()) {
                continue;
            }

            if (!productDetail.isSuitableToPurchase(contentType)) {
                continue;
            }

            productDetail.setIndex(index);
            index++;
            productDetails.add(productDetail);
        }

        //sort by expiry date
        final Comparator<ProductDetail> dateComparator = (left, right) -> (int) (right.endDate - left.endDate);
        Collections.sort(productDetails, dateComparator);
    }

    /**
     * No subscription products means no request; the result is handled for each package on the UI
     * scheduler.
     */
    private void requestSubscriptionsDetails() {
        final String subscriptionItemIdsList = getProductSubscriptionItemIdsList();

        if (TextUtils.isEmpty(subscriptionItemIdsList)) {
            return;
        }

        compositeSubscription.add(svodPackagesUseCase.getTechnicalPackages(subscriptionItemIdsList)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onSubscriptionDetailsReceived, Timber::e));
    }

    /*
     * Returns comma separated string
     */
    private String getProductSubscriptionItemIdsList() {
        final String type = PurchaseDetail.Type.Subscription.name();
        final StringBuilder builder = new StringBuilder();
        ProductDetail productDetail;

        for (int i = 0; i < productDetails.size(); i++) {
            productDetail = productDetails.get(i);
            if (type.equals(productDetail.itemType)) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(productDetail.itemId);
            }
        }

        return builder.toString();
    }

    /**
     * Each technical package is handled on its own by the per-package overload.
     */
    private void onSubscriptionDetailsReceived(ProductDetailsList subscriptionItemsDetails) {

        for (TechnicalPackagesList subscriptionDetails : subscriptionItemsDetails.getProductDetails()) {
            onSubscriptionDetailsReceived(subscriptionDetails);
        }
    }

    /**
     * Ids unknown to productDetails are only logged. An id is recorded before the count check, so
     * a package with 0 titles is never shown later either. Counts above 10 round down to tens,
     * e.g. 37 gives "(30+ titles)", while 10 gives "(10 titles)".
     */
    private void onSubscriptionDetailsReceived(TechnicalPackagesList subscriptionDetails) {
        final String itemId = subscriptionDetails.itemId;
        final ProductDetail productDetail = getProductDetail(itemId);
        if (productDetail == null) {
            Timber.e("Product not found! itemId : " + itemId);
            return;
        }

        if (subscriptionIds.contains(itemId)) {
            return;
        }

        subscriptionIds.add(itemId);

        final String name = productDetail.itemDescription;
        int totalContentCount = subscriptionDetails.totalContentCount;

        if (totalContentCount <= 0) {
            return;
        }

        String titles = null;
        if (totalContentCount > 10) {
            totalContentCount = (totalContentCount / 10) * 10;
            titles = String.format("(%s+ titles)", totalContentCount);
        } else {
            titles = String.format("(%s titles)", totalContentCount);
        }
        Timber.i("addSubscriptionDetails " + name + ", " + totalContentCount);
        if (view != null) {
            view.addSubscriptionDetails(name, productDetail.itemName, titles, itemId);
        }
    }

    /**
     * Matches on item id; null when no kept product has it.
     */
    private ProductDetail getProductDetail(String itemId) {
        for (ProductDetail productDetail : productDetails) {
            if (itemId.equals(productDetail.itemId)) {
                return productDetail;
            }
        }
        return null;
    }

    /**
     * Forwarded to svodPackagesUseCase; nothing else in this presenter reads it.
     */
    @Override
    public void setOfferId(final String offerId) {
        svodPackagesUseCase.setOfferId(offerId);
    }

    /**
     * Builds a Purchase for the selected product and sends it; a response is handled by
     * onStartPurchaseSuccess, and a request failure returns the flow to BEFORE_PURCHASE with an
     * error dialog. It is also called again after a one-time PIN is validated.
     */
    private void startPurchaseWithOtp() {

        BaseRequest request = requestFactory.buildSimpleRequest();
        final String platform = request.getChannel();
        final String aglPath = request.getAglPath();
        purchaseDetails = createPurchaseDetails(platform);

        compositeSubscription.add(
                contentService.purchase(aglPath, purchaseDetails)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                this::onStartPurchaseSuccess,
                                error -> onPurchaseError(error, PurchaseState.BEFORE_PURCHASE)
                        ));
    }

    /**
     * A successful response either asks for a one-time PIN (its reference id is kept for
     * validation) or completes the purchase; a failed one returns to BEFORE_PURCHASE with the
     * server message when there is one.
     */
    private void onStartPurchaseSuccess(final PurchaseResponse response) {

        if (response.isSuccessful()) {
            if (view != null) {
                view.showLoading(false);
            }

            if (response.isConfirmationRequired()) {
                purchaseValidation.referenceId = response.getReferenceId();
                purchaseState = PurchaseState.ENTER_OTP;
                updatePurchaseLayout();
            } else {
                setStatePurchased(response);
            }
        } else {
            final String message = response.getMessage();
            if (!TextUtils.isEmpty(message)) {
                final ResponseException e = new ResponseException(message);
                onPurchaseError(e, PurchaseState.BEFORE_PURCHASE);
            } else {
                onPurchaseError(null, PurchaseState.BEFORE_PURCHASE);
            }
        }
    }

    /**
     * Uses the download marker to choose: a download purchase may first need the parental PIN,
     * while any other purchase goes to the watch step.
     */
    @Override
    public void executePostPurchaseActions() {

        if (contentIdToStartDownloadWhenPurchased > 0) {
            //Start downloading after purchase confirmation
            if (mediaInfo.isCheckParentalPin()) {
                view.openParentalPinForPostPurchaseDownloading();
            } else {
                startDownloadingAfterPurchase();
            }
        } else {
            //Start playback after purchase confirmation
            startWatchingAfterPurchase();
        }
    }

    //Play watching view after post purchase confirmation!
    private void startWatchingAfterPurchase() {
        final ProductDetail productDetail = getProductDetailByIndex(productToPurchaseIndex);
        if (productDetail != null && productDetail.isContainsData()) {
            String title = content.getContentTitle();
            String message = view.getStringRes(R.string.asset_plus_data_stream_purchase_confirmation, title);
            view.showPurchaseConfirmationDialogBeforeWatch(message);
        }
    }

    //Start downloading content after purchase confirmation
    @Override
    public void startDownloadingAfterPurchase() {
        final int contentId = content.getContentId();
        if (contentId > 0 && contentId == contentIdToStartDownloadWhenPurchased) {
            contentIdToStartDownloadWhenPurchased = 0;
            final ProductDetail productDetail = getProductDetailByIndex(productToPurchaseIndex);

            if (productDetail.isContainsData()) {
                String title = content.getContentTitle();
                String message = view.getStringRes(R.string.asset_plus_data_download_purchase_confirmation, title);
                view.showDialog(message);
            }
            download();
        }
    }

    /**
     * Invalid content gives an empty Purchase. Otherwise productToPurchaseIndex must match a kept
     * product, and its item id must parse as an integer.
     */
    private Purchase createPurchaseDetails(String platform) {
        Purchase purchase = new Purchase();

        if (content != null && content.isValid()) {
            final ProductDetail productDetail = getProductDetailByIndex(productToPurchaseIndex);
            //Product basic details
            purchase.itemId = Integer.parseInt(productDetail.itemId);
            purchase.itemName = productDetail.itemTitle;
            purchase.price = productDetail.getFinalPrice();
            purchase.itemDescription = productDetail.itemDescription;
            purchase.itemType = content.getContentType();
            purchase.webviewenabled = webPurchaseEnabled ? "true" : "false";

            //Only if user trying to buy data bundle
            if (productDetail.isContainsData()) {
                if (contentIdToStartDownloadWhenPurchased == 0) {
                    purchase.bundleConsumptionType = "Stream";
                } else {
                    purchase.bundleConsumptionType = "Download";
                }
            }

            final ConfigManager configManager = this.configManager;
            purchase.DeviceId = configManager.getDeviceUniqueId();
            purchase.Platform = platform;
            purchase.DeviceType = configManager.getProperty("deviceType");

            // for FirebaseAnalytics
            purchase.solutionOfferTitle = productDetail.itemTitle;
            purchase.currency = productDetail.currency;
        }

        return purchase;
    }

    /**
     * The count goes up before the new request starts; the awaiting-resend layout is shown right
     * away, and the response then switches the state to ENTER_OTP or BEFORE_PURCHASE.
     */
    @Override
    public void onOtpResend() {
        if (!checkNetwork()) {
            return;
        }

        ++otpRetries;
        startPurchaseWithOtp();

        purchaseState = PurchaseState.AWAITING_OTP_RESEND;
        updatePurchaseLayout();
    }

    /**
     * The entered PIN is validated with the kept reference id; a validated PIN sends the same
     * purchase again, and any failure returns to ENTER_OTP with the server message or the generic
     * error.
     */
    @Override
    public void onOtpSubmit(final String otpPin) {
        if (!checkNetwork()) {
            return;
        }

        purchaseState = PurchaseState.AWAITING_OTP_CONFIRMATION;
        updatePurchaseLayout();

        final String aglPath = requestFactory.getAglPath();

        purchaseValidation.pin = otpPin;
        compositeSubscription.add(
                contentService.validatePurchase(aglPath, purchaseValidation)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                response -> {
                                    if (response.isSuccessful() && response.isValidated()) {
                                        startPurchaseWithOtp();
                                    } else {
                                        if (view != null) {
                                            view.showLoading(false);
                                        }

                                        final String message = response.getMessage();
                                        if (!TextUtils.isEmpty(message)) {
                                            final ResponseException e = new ResponseException(message);
                                            onPurchaseError(e, PurchaseState.ENTER_OTP);
                                        } else {
                                            onPurchaseError(null, PurchaseState.ENTER_OTP);
                                        }
                                    }
                                },
                                error -> onPurchaseError(error, PurchaseState.ENTER_OTP)
                        ));
    }

    /**
     * Unless rights already show the content as purchased, it becomes TRANSACTION_PENDING and a
     * status poll starts in 15 s. A data pack is created for data purchases, and TVOD and SVOD
     * purchases are logged.
     */
    private void setStatePurchased(PurchaseResponse response) {
        if (PurchaseState.PURCHASED != purchaseState) {
            purchaseState = PurchaseState.TRANSACTION_PENDING;
            transactionStatusCheckStart();
        }
        createNetpolDataPack(response);
        updatePurchaseLayout();

        final String contentType = content.getContentType();

        if (TVOD.equals(contentType)) {
            logAnalyticsEvent(LoggingEventType.TVODCONTENTRENTAL);
            logFirebaseAnalyticsEventPurchase();
        }
        if (SVOD.equals(contentType)) {
            logFirebaseAnalyticsEventPurchase();
        }
    }

    /**
     * Runs only for data-bundle purchases: it creates a netpol pack sized from the content
     * duration, then reports the pack status against the external transaction id; the outcome is
     * only logged.
     */
    private void createNetpolDataPack(PurchaseResponse response) {
        if (purchaseDetails != null && !TextUtils.isEmpty(purchaseDetails.bundleConsumptionType)) {
            String externalTransactionId = response.getExternalTransactionId();
            long assetSizeBytes = getAssetSizeBytes(content.getDuration());

            compositeSubscription.add(netpolUseCase.createDataPack(externalTransactionId, content, assetSizeBytes, false)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .flatMap(status -> {
                                Timber.d("NetpolPack created successfully for " + content.getContentId());
                                DataBundlePurchaseUpdate update = new DataBundlePurchaseUpdate();
                                update.TransactionID = externalTransactionId;
                                update.Status = status;
                                update.ErrorCode = "";
                                return contentUseCase.updateDataPurchaseRecord(update);
                            }
                    )
                    .subscribe(
                            simpleResponse -> {
                                if (simpleResponse.isSuccessful()) {
                                    Timber.d("updateDataPurchaseRecord : success");
                                } else {
                                    Timber.e("updateDataPurchaseRecord : fail");
                                }
                            },
                            Timber::e
                    )
            );
        }
    }

    /**
     * Balance events remove balanceSubscription, which unsubscribes it, so each balance request is
     * answered once; DataPackCreated arrives through the subscription made in bind.
     */
    private void onPackEvent(PackEvent packEvent) {
        switch (packEvent.getType()) {
            case DataPackCreated:
                onNetpolDataPackCreated(packEvent);
                break;

            case TimeBalance:
                compositeSubscription.remove(balanceSubscription);
                onNetpolTimeBalance(packEvent);
                break;

            case DataBalance:
                compositeSubscription.remove(balanceSubscription);
                onNetpolDataBalance(packEvent);
                break;
        }
    }

    /**
     * Logs the id and status of the created pack; nothing else changes.
     */
    private void onNetpolDataPackCreated(PackEvent packEvent) {
        PackCreatedEvent event = (PackCreatedEvent) packEvent;
        String id = event.getId();
        String status = event.getStatus();
        Timber.d(TAG + " -- onDataPackCreated : " + id + ", status: " + status);
    }

    /**
     * Remaining values are summed as minutes and compared with the duration in seconds: records of
     * 30 and 15 give 45 min = 2700 s, too little for a 3600 s item, so the view offers to buy
     * time. An empty record list counts as enough. Otherwise the watch (123) or download (124)
     * request resumes.
     */
    private void onNetpolTimeBalance(PackEvent packEvent) {
        if (view == null) {
            return;
        }

        BundleBalancesEvent timeBalanceEvent = (BundleBalancesEvent) packEvent;
        long totalRemaining = 0;
        for (BundleBalancesRecord record : timeBalanceEvent.getBalancesRecords()) {
            totalRemaining += record.remaining;
        }

        boolean isInsufficientBalance = timeBalanceEvent.getBalancesRecords().size() > 0 && (totalRemaining * 60) < content.getDuration();
        if (isInsufficientBalance) {
            Timber.d("Netpol. TimeBalance is not sufficient!");
            long duration = content != null && content.isValid() ? content.getDuration() : 0;//seconds
            view.showBuyTimeConfirm(this.bundleRequestCode, duration, totalRemaining);
        } else {
            switch (this.bundleRequestCode) {
                case 123:
                    otpWatch();
                    break;
                case 124:
                    download();
                    break;
            }
        }
    }

    /**
     * Remaining data is summed in MB; any positive total resumes the pending watch or download,
     * while 0 or less falls back to a time balance check with the same request code.
     */
    private void onNetpolDataBalance(PackEvent packEvent) {
        if (view == null) {
            return;
        }

        BundleBalancesEvent dataBalanceEvent = (BundleBalancesEvent) packEvent;
        long totalRemaining = 0;
        for (BundleBalancesRecord record : dataBalanceEvent.getBalancesRecords()) {
            totalRemaining += record.remaining;
        }

        Timber.d("Netpol. DataBalance is %s MB", totalRemaining);

        if (totalRemaining > 0) {
            switch (this.bundleRequestCode) {
                case 123:
                    otpWatch();
                    break;
                case 124:
                    download();
                    break;
            }
        } else {
            getTimeBalance();
        }
    }

    /**
     * Puts the flow back to the given state (BEFORE_PURCHASE, ENTER_PIN or ENTER_OTP, as the
     * caller decides) and redraws it before the error dialog.
     */
    private void onPurchaseError(final Throwable throwable, final PurchaseState purchaseState) {
        if (view != null) {
            view.showLoading(false);
        }

        this.purchaseState = purchaseState;
        updatePurchaseLayout();
        showResponseErrorDialog(throwable);
    }

    /**
     * For HTTP errors, the error body is converted to a SimpleResponse and its message shown
     * unless it equals ACN_3000; if conversion fails, the generic text stays. ResponseException
     * messages are shown as is, and any other error shows the generic text.
     */
    private void showResponseErrorDialog(final Throwable error) {
        if (null != view) {
            String errorMessage = TEXT_GENERIC_ERROR;
            if (error != null) {

                if (error instanceof HttpException) {
                    final HttpException httpException = (HttpException) error;
                    final ResponseBody errorBody = httpException.response().errorBody();
                    try {
                        com.accenture.avs.sdk.data_layer.models.response.SimpleResponse response =
                                (com.accenture.avs.sdk.data_layer.models.response.SimpleResponse) retrofitHttpManager.getConverter(com.accenture.avs.sdk.data_layer.models.response.SimpleResponse.class).convert(errorBody);
                        String temp = response.getMessage();
                        if (!("ACN_3000".equals(temp))) {
                            errorMessage = temp;
                        }
                    } catch (Exception e) {
                        Timber.e(e, "Body conversion error!");
                    }
                } else if (error instanceof ResponseException) {
                    errorMessage = error.getMessage();
                }
            }

            view.showDialog(errorMessage);
        }
    }

    /**
     * Shows the PIN-limit title with the server message, then goes back to BEFORE_PURCHASE so the
     * user has to start over.
     */
    private void onPinCodeLimitReached(String msg) {
        view.showDialog(view.getStringRes(R.string.pin_code_limit_reached_title), msg);

        if (null != view) {
            view.showLoading(false);
            purchaseState = PurchaseState.BEFORE_PURCHASE;
            updatePurchaseLayout();
        }
    }

    /**
     * Marks the session expired in userBO, then opens login if a view is still bound.
     */
    private void sessionExpired() {
        userBO.sessionExpired();
        if (view != null) {
            view.startLoginActivity();
        }
    }

    /* These steps can be defined in presenter as hierarchical transition between different view states. */
    @Override
    public void onOtpSubscribe(final String pinCode) {
        // BEFORE_PURCHASE: geo-blocked content shows a dialog. With no products, a logged-out or
        // master account gets the unexpected error and is logged out, while other profiles get the
        // child-subscription message. Otherwise the SVOD options menu opens and the profile is
        // reloaded to refresh purchaseByPin. CONFIRMATION goes to PIN entry or straight to an OTP
        // purchase; ENTER_PIN sends the PIN purchase.
        if (!checkNetwork()) {
            return;
        }

        //if geoblocked, purchase should not be done
        final LocaleUseCase localeUseCase = this.localeUseCase;
        final boolean isGeoBlocked = localeUseCase.isContentGeoBlocked();
        String purchaseGeoBlocked = view.getStringRes(R.string.geo_blocked_title);

        switch (purchaseState) {
            case BEFORE_PURCHASE:
                if (view != null) {
                    if (isGeoBlocked) {
                        view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_purchase));
                        break;
                    }
                    if (productDetails.isEmpty()) {
                        if (!userBO.isLoggedIn() || userBO.getCurrentUserProfile().isMasterAccount()) {
                            view.showDialog(view.getStringRes(R.string.unexpected_purchase_error));
                            sessionExpired();
                        } else {
                            view.showDialog(view.getStringRes(R.string.error_child_purchase_subscriptions));
                        }
                    } else {
                        view.openPurchaseOptionsMenuForSVOD(productDetails);
                        updateProfile();
                    }
                }
                break;
            case CONFIRMATION:
                if (purchaseByPin) {
                    purchaseState = PurchaseState.ENTER_PIN;
                } else {
                    purchaseState = PurchaseState.AWAITING_PURCHASE_RESPONSE;
                    startPurchaseWithOtp();
                }
                updatePurchaseLayout();
                break;
            case ENTER_PIN:
                purchaseState = PurchaseState.AWAITING_PURCHASE_RESPONSE;
                startPurchaseWithPin(pinCode);

                updatePurchaseLayout();
                break;
        }

    }

    /**
     * An empty PIN is left unset in the request; a failed request returns to ENTER_PIN.
     */
    private void startPurchaseWithPin(String pinCode) {
        BaseRequest request = requestFactory.buildSimpleRequest();
        final String platform = request.getChannel();
        this.purchaseDetails = createPurchaseDetails(platform);

        if (!TextUtils.isEmpty(pinCode)) {
            this.purchaseDetails.pin = pinCode;
        }

        final String aglPath = request.getAglPath();
        compositeSubscription.add(
                contentService.purchase(aglPath, purchaseDetails)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                this::onStartPinPurchaseSuccess,
                                error -> onPurchaseError(error, PurchaseState.ENTER_PIN)
                        ));
    }

    /**
     * Handled like onStartPurchaseSuccess, except that error ACN_8116 goes to the PIN-limit
     * handler and other failures return to ENTER_PIN.
     */
    private void onStartPinPurchaseSuccess(final PurchaseResponse response) {
        if (response.isSuccessful()) {
            if (view != null) {
                view.showLoading(false);
            }

            Log.d("purchaseflowdebug", "startPurchaseWithPin.isConfirmRequired: " + response.isConfirmationRequired());
            if (response.isConfirmationRequired()) {
                purchaseValidation.referenceId = response.getReferenceId();
                purchaseState = PurchaseState.ENTER_OTP;
                updatePurchaseLayout();
            } else {
                setStatePurchased(response);
            }
        } else {

            final String message = response.getMessage();
            final String errorCode = response.getErrorDescription();

            if ("ACN_8116".equals(errorCode)) {
                onPinCodeLimitReached(message);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    final ResponseException e = new ResponseException(message);
                    onPurchaseError(e, PurchaseState.ENTER_PIN);
                } else {
                    onPurchaseError(null, PurchaseState.ENTER_PIN);
                }
            }
        }
    }

    /**
     * With web purchase on, the selected product opens in the web flow; otherwise the in-app
     * confirmation shows the pre-stream notice for data products.
     */
    @Override
    public void confirmPurchaseForStreaming(int productToPurchaseIndex) {
        final String message = view.getStringRes(R.string.asset_plus_data_before_stream_purchase_notification);
        if (webPurchaseEnabled) {
            startWebPurchase(productToPurchaseIndex);
        } else {
            confirmPurchase(productToPurchaseIndex, message);
        }
    }

    /**
     * Records the content id before either path, so that the post-purchase step downloads rather
     * than watches.
     */
    @Override
    public void confirmPurchaseForDownload(int productToPurchaseIndex) {
        contentIdToStartDownloadWhenPurchased = content.getContentId();
        final String message = view.getStringRes(R.string.asset_plus_data_before_download_purchase_notification);
        if (webPurchaseEnabled) {
            contentIdToStartDownloadWhenPurchased = content.getContentId();
            startWebPurchase(productToPurchaseIndex);
        } else {
            confirmPurchase(productToPurchaseIndex, message);
        }
    }

    /**
     * The URL comes from webPurchaseUseCase for the chosen product. A mobile number starting with
     * 255 is sent without that prefix as MSISDN, along with countryCode=255, and usePin is Y or N
     * from the profile setting. A PPL cookie carries the detail path with the content id.
     */
    private void startWebPurchase(int productToPurchaseIndex) {

        this.productToPurchaseIndex = productToPurchaseIndex;

        final ProductDetail productDetails = getProductDetailByIndex(productToPurchaseIndex);
        purchaseDetails = createPurchaseDetails(requestFactory.buildSimpleRequest().getChannel());
        final Set<String> cookies = webPurchaseUseCase.getCookies();
        String url = webPurchaseUseCase.getUrlFor(productDetails);

        cookies.add("PPL=/#!/detail/" + contentId + ";");
        final Profile currentProfile = userBO.getCurrentUserProfile();
        if (currentProfile.getMobilePhone().startsWith("255")) {

            final String msisdn = StringUtils.removePrefix(userBO.getCurrentUserProfile().getMobilePhone(), "255");
            url = url + "&MSISDN=" + msisdn;
            url = url + "&countryCode=255";
        }

        final char userPin = userBO.isPurchaseByPin() ? 'Y' : 'N';
        url = url + "&usePin=" + userPin;

        Timber.d("Web purchase url : %s", url);
        if (view != null) {
            view.startWebPurchase(url, cookies);
        }
    }

    /**
     * Stores the chosen product and draws the confirmation step; data products also show the given
     * notice.
     */
    private void confirmPurchase(int productToPurchaseIndex, final String notification) {
        this.productToPurchaseIndex = productToPurchaseIndex;
        purchaseState = PurchaseState.CONFIRMATION;
        updatePurchaseLayout();

        final ProductDetail productDetail = getProductDetailByIndex(productToPurchaseIndex);
        if (productDetail.isContainsData()) {
            view.showDialog(notification);
        }
    }

    /**
     * Matches the index stored by fillProductDetailsList; null when no product has that index.
     */
    private ProductDetail getProductDetailByIndex(final int index) {
        for (final ProductDetail productDetail : productDetails) {
            if (productDetail.getIndex() == index) {
                return productDetail;
            }
        }
        return null;
    }

    /**
     * AVOD or unpurchased content goes to otpWatch, which handles the purchase step. Purchased
     * content watches at once off mobile data, or on mobile data during open time when it is
     * prime-time eligible. In every other case the netpol balance is checked first with the watch
     * code.
     */
    private void checkBundlesForStreaming() {
        if (content == null || !content.isValid()) {
            Timber.e("CDP.checkBundlesForStreaming(): content not available!");
            return;
        }

        if (isAvodContent) {
            otpWatch();
        } else {
            PurchaseState purchaseState = this.purchaseState;
            if (!PurchaseState.PURCHASED.equals(purchaseState)) {
                otpWatch();
            } else {
                if (!isMobileDataUsing()) {
                    otpWatch();
                } else {
                    boolean isOpenTimeStarted = netpolUseCase.isOpenTimeStarted();
                    if (isOpenTimeStarted) {
                        if (mediaInfo.isPrimeTimeEligible()) {
                            otpWatch();
                        } else {
                            getBalance(true);
                        }
                    } else {
                        getBalance(true);
                    }
                }
            }
        }
    }

    /**
     * The parental PIN comes first when the media requires it; watchUnderControl runs after
     * confirmation or when no PIN is needed.
     */
    @Override
    public void onOtpWatch() {
        if (mediaInfo.isCheckParentalPin()) {
            view.openParentalPinForWatch();
        } else {
            watchUnderControl();
        }
    }

    /**
     * Clearing the flag on mediaInfo skips the PIN for later watch or download calls until a new
     * mediaInfo replaces it.
     */
    @Override
    public void streamingParentalConfirmed() {
        mediaInfo.setCheckParentalPin(false);
        watchUnderControl();
    }

    /**
     * Balance checks apply only when netpol is enabled.
     */
    private void watchUnderControl() {
        if (isNetpolEnabled) {
            checkBundlesForStreaming();
        } else {
            otpWatch();
        }
    }

    /**
     * BEFORE_PURCHASE checks geo-blocking and products, then either opens the TVOD product menu or
     * starts a purchase of product 0. CONFIRMATION sends the OTP purchase. PURCHASED logs the
     * click and plays unless geo-blocked; other states do nothing.
     */
    @Override
    public void otpWatch() {
        if (!checkNetwork()) {
            return;
        }

        if (view == null) {
            return;
        }

        //if geoblocked, purchase should not be done
        final LocaleUseCase localeUseCase = this.localeUseCase;
        boolean isGeoBlocked = localeUseCase.isContentGeoBlocked();
        String purchaseGeoBlocked = view.getStringRes(R.string.geo_blocked_title);

        switch (purchaseState) {
            case BEFORE_PURCHASE:
                if (isGeoBlocked) {
                    view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_purchase));
                    break;
                }

                if (productDetails.isEmpty()) {
                    view.showDialog(view.getStringRes(R.string.unexpected_purchase_error));
                    sessionExpired();
                    break;
                }

                // TVOD with data products offers a choice of products, with data products only on
                // mobile data; any other content buys product index 0, through the web flow or the
                // CONFIRMATION step.
                if ((TVOD.equals(content.getContentType())) && (useData() && dataProductAvailable())) {
                    List<ProductDetail> productDetails = getProductDetailsAvailableToPurchase();
                    view.openPurchaseOptionsMenuForTvodStreaming(productDetails);
                } else {
                    if (webPurchaseEnabled) {
                        startWebPurchase(0);
                    } else {
                        this.productToPurchaseIndex = 0;
                        purchaseState = PurchaseState.CONFIRMATION;
                        updatePurchaseLayout();
                    }
                }
                updateProfile();
                break;

            case CONFIRMATION:
                purchaseState = PurchaseState.AWAITING_PURCHASE_RESPONSE;
                startPurchaseWithOtp();

                updatePurchaseLayout();
                break;
            case PURCHASED:
                sendWatchClickEvent();
                if (isGeoBlocked) {
                    view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_streaming));
                } else {
                    prepareForContentPlayback();
                }
                break;
        }
    }

    /**
     * Logs the watch button click with the content's subtype and title.
     */
    private void sendWatchClickEvent() {
        if (content != null) {
            TealiumAnalytics.logEvent("interaction_linkClick", new TealiumEventBuilder()
                            .setInteractionLinkClick("Video Play | Product Detail | " + content.getContentSubType() + " | " + content.getContentTitle() + " | Watch Button")
                            .setScreenName("Product Detail | " + content.getContentSubType() + " | " + content.getContentTitle())
                            .setEventName("interaction_linkClick")
                            .build().getEventData()
            );
        }
    }

    @Override
    public void invalidateCastButton() {
        if (view != null) {
            view.invalidateOptionsMenu();
        }
    }

    @Override
    public Context getContext() {
        if (view != null) {
            return (Context) view;
        }
        return null;
    }

    /**
     * On mobile data every kept product is offered; on other connections data products are left
     * out.
     */
    private List<ProductDetail> getProductDetailsAvailableToPurchase() {
        List<ProductDetail> availableProducts = new ArrayList<>();
        if (isMobileDataUsing()) {
            availableProducts.addAll(productDetails);
        } else {
            for (ProductDetail product : productDetails) {
                if (!product.isContainsData()) {
                    availableProducts.add(product);
                }
            }
        }
        return availableProducts;
    }

    /**
     * Logged-in users take the normal watch route for the current content; others get the login
     * dialog.
     */
    @Override
    public void watchSeasonOrSeriesEpisode(final List<IContent> episodes) {
        final boolean isLoggedIn = userBO.isLoggedIn();
        if (isLoggedIn) {
            onOtpWatch();

        } else {
            showLoginDialog();
        }
    }

    private void showLoginDialog() {
        String positiveButtonTitle = view.getStringRes(R.string.login_button);
        String title = view.getStringRes(R.string.sign_in);
        view.showLoginDialog(title, positiveButtonTitle);
    }

    /**
     * Same decision as for streaming, but AVOD content is not special-cased: unpurchased content
     * goes to download(), which handles the purchase step.
     */
    private void checkBundlesForDownload() {
        if (content == null || !content.isValid()) {
            Timber.e("CDP.checkBundlesForDownload(): content not available!");
            return;
        }

        PurchaseState purchaseState = this.purchaseState;
        if (!PurchaseState.PURCHASED.equals(purchaseState)) {
            download();
        } else {
            if (!isMobileDataUsing()) {
                download();
            } else {
                boolean isOpenTimeStarted = netpolUseCase.isOpenTimeStarted();
                if (isOpenTimeStarted) {
                    if (mediaInfo.isPrimeTimeEligible()) {
                        download();
                    } else {
                        getBalance(false);
                    }
                } else {
                    getBalance(false);
                }
            }
        }
    }

    /**
     * Subscribes before asking netpolUseCase for the balance, so the answering event cannot be
     * missed; onPackEvent removes the subscription when it arrives.
     */
    private void getTimeBalance() {
        balanceSubscription = netpolUseCase.getPackEvents()
                .filter(event -> PackEventType.TimeBalance.equals(event.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPackEvent, Timber::e);

        compositeSubscription.add(balanceSubscription);
        netpolUseCase.getTimeBalance();
    }

    /**
     * TVOD uses the data balance only when useData holds; every other content type, and TVOD
     * without data, uses the time balance.
     */
    private void getBalance(boolean watch) {
        // 123 requests watching, 124 requests downloading once the balance is known
        this.bundleRequestCode = watch ? 123 : 124;
        if (TVOD.equals(content.getContentType())) {
            if (useData()) {
                getDataBalance();
            } else {
                getTimeBalance();
            }
        } else {//SVOD
            getTimeBalance();
        }
    }

    /**
     * Subscribes before requesting so the reply is caught; content id 0 is sent when no content is
     * loaded.
     */
    private void getDataBalance() {
        balanceSubscription = netpolUseCase.getPackEvents()
                .filter(event -> PackEventType.DataBalance.equals(event.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPackEvent, Timber::e);

        compositeSubscription.add(balanceSubscription);
        IContent content = this.content;
        int contentId = content != null ? content.getContentId() : 0;
        netpolUseCase.getDataBalance(contentId);
    }

    /**
     * Geo-blocked content shows a dialog; otherwise the parental PIN is asked first when required,
     * before netpol checks and download.
     */
    @Override
    public void onDownload() {
        if (view == null) {
            return;
        }

        final LocaleUseCase localeUseCase = this.localeUseCase;
        boolean isGeoBlocked = localeUseCase.isContentGeoBlocked();
        String purchaseGeoBlocked = view.getStringRes(R.string.geo_blocked_title);

        if (isGeoBlocked) {
            view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_download));
        } else {
            if (mediaInfo.isCheckParentalPin()) {
                view.openParentalPinForDownload();
            } else {
                downloadUnderConrol();
            }
        }
    }

    /**
     * Balance checks run only when netpol is enabled; otherwise download() runs directly.
     */
    private void downloadUnderConrol() {
        if (this.isNetpolEnabled) {
            checkBundlesForDownload();
        } else {
            download();
        }
    }

    /**
     * Skips the PIN for later calls until mediaInfo is replaced, then continues the download
     * route.
     */
    @Override
    public void downloadParentalConfirmed() {
        mediaInfo.setCheckParentalPin(false);
        downloadUnderConrol();
    }

    /**
     * BEFORE_PURCHASE follows the otpWatch purchase rules, recording the content id so that the
     * purchase ends in a download. PURCHASED on mobile data needs the download-over-3G preference,
     * which also enables download-later when the feature toggle allows it; otherwise a message is
     * shown and nothing starts. The watch and download buttons are disabled before the download
     * begins.
     */
    @Override
    public void download() {
        final LocaleUseCase localeUseCase = this.localeUseCase;
        boolean isGeoBlocked = localeUseCase.isContentGeoBlocked();
        String purchaseGeoBlocked = view.getStringRes(R.string.geo_blocked_title);

        switch (purchaseState) {
            case BEFORE_PURCHASE:
                if (isGeoBlocked) {
                    view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_purchase));
                    break;
                }

                // Error message can be shown for unexpected information from API
                if (productDetails.isEmpty()) {
                    view.showDialog(view.getStringRes(R.string.unexpected_purchase_error));
                    sessionExpired();
                    break;
                }

                if ((TVOD.equals(content.getContentType())) && (useData() && dataProductAvailable())) {
                    List<ProductDetail> productDetails = getProductDetailsAvailableToPurchase();
                    view.openPurchaseOptionsMenuForTvodDownload(productDetails);
                } else {
                    if (webPurchaseEnabled) {
                        this.contentIdToStartDownloadWhenPurchased = content.getContentId();
                        startWebPurchase(0);

                    } else {
                        this.productToPurchaseIndex = 0;
                        purchaseState = PurchaseState.CONFIRMATION;
                        this.contentIdToStartDownloadWhenPurchased = content.getContentId();
                        updatePurchaseLayout();
                    }
                }
                break;

            case PURCHASED:
                if (isGeoBlocked) {
                    view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_download));
                } else {
                    boolean downloadLaterEnabled = false;
                    if (isMobileDataUsing()) {
                        if (preferences.isDownloadUnder3g()) {
                            downloadLaterEnabled = featureToggle.isDownloadLaterEnabled();
                        } else {
                            String message = view.getStringRes(R.string.download_3goptionoff);
                            view.showDialog(message);
                            return;
                        }
                    }

                    if (view != null) {
                        view.setOtpWatchEnabled(false);
                        view.setOtpDownloadEnabled(false);
                    }

                    initDownload(mediaInfo, content, downloadLaterEnabled);
                }
                break;
        }

    }

    /**
     * Decides product filtering, balance checks and whether a download may use mobile data.
     */
    private boolean isMobileDataUsing() {
        final int connectionType = networkService.getCurrentConnectionType();
        // connection type 0 is mobile data
        return connectionType == 0;
    }

    /**
     * Ignores progress for other content ids; the download button stays off during prime time.
     */
    @Override
    public void updateDownloadProgress(int identifier, int progress) {
        Timber.d("onDownloadProgress identifier:" + identifier + "  progress:" + progress);
        if (view == null) {
            return;
        }

        if (content == null) {
            return;
        }

        if (content.getContentId() == identifier) {
            Timber.d("Download progress: %s", progress);
            view.setupButtonsForContentInDownloads();
            view.setOtpDownloadEnabled(!isPrimeTime());
        }
    }

    /**
     * True only when the media is prime-time eligible and netpol open time has started; download
     * buttons are disabled while it holds.
     */
    private boolean isPrimeTime() {
        return mediaInfo != null
                && mediaInfo.isPrimeTimeEligible()
                && netpolUseCase.isOpenTimeStarted();
    }

    /**
     * Both netpol and asset data must be enabled for data-bundle products and data balance checks.
     */
    private boolean useData() {
        return isNetpolEnabled && isAssetDataEnabled;
    }

    /**
     * True when at least one kept product includes data.
     */
    private boolean dataProductAvailable() {

        if (productDetails.isEmpty()) {
            return false;
        }

        for (final ProductDetail productDetail : productDetails) {
            if (productDetail.isContainsData()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies only when the string id parses to the current content id. Completed downloads
     * disable watch and enable the episode watch button, absent ones enable watch and episode
     * buttons, and any other state disables them. A stored license ending within a minute is
     * removed, e.g. a license ending at 12:00:00 is removed from 11:59:00 on.
     */
    @Override
    public void updateDownloadStatus(DownloadState status, String id) {
        Timber.d("Download: id = " + id + "; status = " + status);

        if (view == null) {
            return;
        }

        if (content == null) {
            return;
        }

        final int contentId = content.getContentId();
        if (contentId == Integer.parseInt(id)) {
            view.setOtpDownloadEnabled(!isPrimeTime());
            if (status == DownloadState.COMPLETED) {
                view.setOtpDownloadEnabled(!isPrimeTime());
                view.setOtpWatchEnabled(false);
                view.setupButtonsForContentInDownloads();
                view.setOtpEnableWatchEpisode(true);
                view.setOtpEnableDownloadEpisode(false);
            } else if (status == DownloadState.NOT_PRESENT) {
                view.setOtpDownloadEnabled(!isPrimeTime());
                view.setOtpWatchEnabled(true);
                view.setOtpEnableWatchEpisode(true);
                view.setOtpEnableDownloadEpisode(!isPrimeTime());
            } else {
                view.setOtpDownloadEnabled(!isPrimeTime());
                view.setOtpWatchEnabled(false);
                view.setOtpEnableWatchEpisode(false);
                view.setOtpEnableDownloadEpisode(false);
                view.setupButtonsForContentInDownloads();
            }

            final VideoContainer videoData = Util.getStoredVideoData(id, preferences);
            if (videoData != null) {
                final long endTime = videoData.getLicenseEndTime() - 60 * 1000; // 1 min before license ends
                final Calendar currentCal = Calendar.getInstance();
                final long currentTIme = currentCal.getTimeInMillis();
                if (currentTIme >= endTime) {
                    downloadController.removeDownloadById(contentId);
                }
            }
        }
    }

    /**
     * Low battery gives the paused title and battery message; TS_313 errors use the message from
     * config; the listed error families fill the download error text with the original message;
     * anything else maps the exception's error description to a message.
     */
    @Override
    public void onError(final DownloadError errorType, final AVSException exception) {
        final String originalMessage = errorType.getErrorInfo();
        String title = view.getStringRes(R.string.download_error_title);
        String message;

        if (DownloadError.LOW_BATTERY_ERROR.equals(errorType)) {
            title = view.getStringRes(R.string.download_paused_title);
            message = view.getStringRes(R.string.low_battery_error);
        } else if (errorType.getErrorInfo().startsWith("TS_313")) {
            message = configManager.getTS313ErrorMessage();
        } else if (ErrorManager.isViaccessError(originalMessage) || ErrorManager.isNetpolError(originalMessage) || ErrorManager.isUnexpectedError(originalMessage) || ErrorManager.isUnexpectedApiError(originalMessage)) {
            message = view.getStringRes(ErrorManager.getMessageError("DOWNLOAD_ERROR"), originalMessage);
        } else {
            final String errorCode = exception != null ? exception.getErrorDescription() : "";
            final int messageError = ErrorManager.getMessageError(errorCode);
            message = view.getStringRes(messageError);
        }

        Timber.d("Netpol download. CDP.onError(): %s", errorType);

        if (view != null) {
            view.showDialog(title, message);
        }
    }

    private void prepareForContentPlayback() {
        prepareForPlayback(false);
    }

    private void prepareForTrailerPlayback() {
        prepareForPlayback(true);
    }

    /**
     * Disables watch, loads the episodes of the current episode's season (empty for other content
     * or on failure), then prepares playback through mediaUseCase. An emission opens the player,
     * and a failure shows registration or an error.
     */
    private void prepareForPlayback(final boolean trailerRequest) {
        if (view != null) {
            view.setOtpWatchEnabled(false);
        }

        final Subscription subscription = requestSeasonDetails() //Starts Watching playback as and when the season detail request complete (Success and Error)
                .flatMapObservable(episodes -> mediaUseCase.prepareForPlayback(trailerRequest, content, mediaInfo, episodes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        __ -> view.watch(),
                        throwable -> onPrepareForPlaybackFail(throwable)
                );

        compositeSubscription.add(subscription);
    }

    /**
     * Only episodes whose media lists a SEASON bundle load that season; the first such bundle is
     * used. The map step runs on the io scheduler and replaces episodeMap there, and errors resume
     * with an empty list so playback still proceeds.
     */
    private Single<List<IContent>> requestSeasonDetails() {
        Single<List<IContent>> empty = Single.just(Collections.emptyList());

        if (content == null || mediaInfo == null) {
            return empty;
        }

        if (!content.isValid()) {
            return empty;
        }

        final ObjectSubType objectSubType = ObjectSubType.get(content.getObjectSubtype());

        if (!ObjectSubType.EPISODE.equals(objectSubType)) {
            return empty;
        }

        final List<ContentBundle> bundlesList = mediaInfo.getBundles();
        int seasonBundleId = -1;
        for (ContentBundle bundle : bundlesList) {
            if ("SEASON".equals(bundle.bundleSubtype)) {
                seasonBundleId = bundle.bundleId;
                break;
            }
        }

        if (seasonBundleId < 0) {
            return empty;
        }

        Single<MediaInfo> call;
        if (userBO.isLoggedIn()) {
            call = contentUseCase.getBundleDetailWithRights(seasonBundleId, content.isPushDownloadable());
        } else {
            call = contentUseCase.getBundleDetail(seasonBundleId, content.isPushDownloadable());
        }

        if (view != null) {
            view.showLoading(true);
        }

        return call
                .subscribeOn(schedulerProvider.io())
                .map(this::handleBundleDetailResponse)
                .onErrorResumeNext(empty);
    }

    /**
     * Used by setSeason: loads the given season bundle and maps it to the first episode of the
     * following season, or to null on invalid input or error.
     */
    private Single<IContent> requestSeasonDetails(int seasonBundleId) {
        Single<IContent> empty = Single.just(null);

        if (content == null || mediaInfo == null) {
            return empty;
        }

        if (!content.isValid()) {
            return empty;
        }

        if (seasonBundleId < 0) {
            return empty;
        }

        Single<MediaInfo> call;
        if (userBO.isLoggedIn()) {
            call = contentUseCase.getBundleDetailWithRights(seasonBundleId, content.isPushDownloadable());
        } else {
            call = contentUseCase.getBundleDetail(seasonBundleId, content.isPushDownloadable());
        }

        if (view != null) {
            view.showLoading(true);
        }

        return call
                .subscribeOn(schedulerProvider.io())
                .map(this::handleSeasonDetailResponse)
                .onErrorResumeNext(empty);
    }

    /**
     * Looks up the season after the current one, e.g. season 2 reads key 3, sorts its episodes by
     * number and returns the first.
     */
    private IContent handleSeasonDetailResponse(MediaInfo response) {
        this.episodeMap = response.getEpisodeMap();
        IContent nextPlayableContent = null;

        if (!MapUtils.isEmpty(episodeMap) && content != null) {
            final int season = content.getSeason();
            final List<IContent> episodes = episodeMap.get(season + 1);

            if (episodes != null) {
                Collections.sort(episodes, new ContentComparator("FILTER_EPISODE_NUMBER"));
            }

            final IContent nextPlayableEpisode = episodes.get(0);
            nextPlayableContent = nextPlayableEpisode;
        }


        return nextPlayableContent;
    }

    /**
     * Returns the current season's episodes sorted by number, copied into a CopyOnWriteArrayList
     * for playback; an empty map or missing content gives an empty list.
     */
    private List<IContent> handleBundleDetailResponse(MediaInfo response) {
        this.episodeMap = response.getEpisodeMap();

        if (!MapUtils.isEmpty(episodeMap) && content != null) {
            final int season = content.getSeason();
            final List<IContent> episodes = episodeMap.get(season);

            if (episodes != null) {
                Collections.sort(episodes, new ContentComparator("FILTER_EPISODE_NUMBER"));
            }

            return new CopyOnWriteArrayList<>(episodes);
        }

        return Collections.emptyList();
    }

    /**
     * Non-AVSException failures are wrapped so that the error code can be read; ACN_3180 opens
     * registration for the content type, and anything else is handled as a CDN error.
     */
    private void onPrepareForPlaybackFail(Throwable throwable) {
        final AVSException exception = throwable instanceof AVSException ? (AVSException) throwable : new AVSException(throwable);
        if (isNotRegistered(exception)) {
            String contentType = content.getContentType();
            view.showRegistrationScreen(contentType);
        } else {
            onCDNError(exception);
        }
    }

    /**
     * Follows onDownload's parental-PIN and netpol route without its geo-block dialog; download()
     * still checks geo-blocking itself.
     */
    @Override
    public void downloadEpisode(int episodeId) {
        if (view == null) {
            return;
        }

        if (mediaInfo.isCheckParentalPin()) {
            view.openParentalPinForDownload();
        } else {
            downloadUnderConrol();
        }
    }

    /**
     * Stops without network or when the media has no variant. All buttons are disabled while the
     * controller starts; error ACN_3180 opens registration, and other errors show a message and
     * restore the buttons.
     */
    private void initDownload(final MediaInfo mediaInfo, @Nullable final IContent content, boolean downloadLater) {
        if (!checkNetwork()) {
            return;
        }

        final List<? extends IVariant> variantsList = mediaInfo.getVariantsList();
        final Optional<? extends IVariant> firstVariant = FluentIterable.from(variantsList).first();
        if (!firstVariant.isPresent()) {
            return;
        }

        if (view != null) {
            view.setOtpDownloadEnabled(false);
            view.setOtpWatchEnabled(false);
            view.setOtpEnableDownloadEpisode(false);
            view.setOtpEnableWatchEpisode(false);
        }

        downloadController.initDownload(content, mediaInfo, downloadLater, true, errCode -> {
            if ("ACN_3180".equals(errCode)) {
                view.showRegistrationScreen(content, downloadLater);
            } else {
                onDownloadApiError(errCode);
            }
        });
    }

    /**
     * Maps the code to a message and re-enables the buttons, leaving download off during prime
     * time.
     */
    private void onDownloadApiError(String errorCode) {
        if (view == null) {
            return;
        }

        final int errorCodeId = ErrorManager.getMessageError(errorCode);
        final String message = view.getStringRes(errorCodeId);

        view.showDialog(message);
        view.setOtpDownloadEnabled(!isPrimeTime());
        view.setOtpWatchEnabled(true);
        view.setOtpEnableDownloadEpisode(!isPrimeTime());
        view.setOtpEnableWatchEpisode(true);

    }

    /**
     * ACN_2040 shows the server message under its own title; other errors show the mapped message.
     * The buttons are restored in either case.
     */
    private void onCDNError(final Throwable error) {
        if (view != null) {

            String errorDescription = "";

            if (error instanceof AVSException) {
                errorDescription = ((AVSException) error).getErrorDescription();
            }

            final int errorCodeId = ErrorManager.getMessageError(errorDescription, error.getMessage());
            final String message = view.getStringRes(errorCodeId);

            if ("ACN_2040".equalsIgnoreCase(errorDescription)) {
                String title = view.getStringRes(R.string.error_message_acn_2040_title);
                String serverMessage = error.getMessage();
                view.showDialog(title, serverMessage);
            } else {
                view.showDialog(message);
            }

            view.setOtpDownloadEnabled(!isPrimeTime());
            view.setOtpWatchEnabled(true);
            view.setOtpEnableDownloadEpisode(!isPrimeTime());
            view.setOtpEnableWatchEpisode(true);
        }
    }

    /**
     * Deletion errors reuse the download API error dialog.
     */
    @Override
    public void cancelDownload(IContent mediaItem) {
        downloadController.deleteDownload(mediaItem, false, this::onDownloadApiError);
    }

    /**
     * True only for an AVSException whose error description is ACN_3180, compared ignoring case.
     */
    private boolean isNotRegistered(final Throwable error) {
        if (!(error instanceof AVSException)) {
            return false;
        }

        final String errorCode = ((AVSException) error).getErrorDescription();
        return "ACN_3180".equalsIgnoreCase(errorCode);
    }

    /**
     * Kept until the next valid aggregated detail response runs it.
     */
    @Override
    public void setPostActionData(final Bundle postActionData) {
        this.postActionData = postActionData;
    }

    /**
     * Public redraw that always includes the rights check for purchased content.
     */
    @Override
    public void updatePurchaseLayout() {
        updatePurchaseLayout(true);
    }

    /**
     * Purchase controls are hidden for logged-out users, content without a type, and seasons or
     * series. Otherwise the current state picks the view: prices and buttons before purchase,
     * confirmation, PIN, purchased, rights recheck, pending, or the one-time-PIN steps. The screen
     * mode is reapplied last in every case.
     */
    private void updatePurchaseLayout(final boolean checkForRights) {
        if (view == null) {
            return;
        }

        if (!content.isValid()) {
            return;
        }

        final boolean isLoggedIn = userBO.isLoggedIn();
        final String contentType = content.getContentType();
        final boolean isTVOD_SVOD = !TextUtils.isEmpty(contentType);
        final ObjectSubType objectSubType = ObjectSubType.get(content.getObjectSubtype());
        final boolean isSeasonOrSeries = objectSubType == ObjectSubType.SEASON || objectSubType == ObjectSubType.SERIES;

        if (!isLoggedIn || !isTVOD_SVOD || isSeasonOrSeries) {
            view.showPurchase(false);
        } else {
            view.showPurchase(true);

            final String priceDetails = getPriceDetails();
            final String contentTitle = content.getContentTitle();
            final String confirmationsTitle = view.getStringRes(R.string.otp_title_confirm, contentTitle, priceDetails);
            switch (purchaseState) {
                case BEFORE_PURCHASE:
                    // A fresh purchase starts with no OTP resends counted.
                    otpRetries = 0;

                    String watchTitle = null;
                    String downloadTitle = null;

                    final boolean isTVOD = TVOD.equals(contentType);
                    final boolean useDataFlag = useData() && dataProductAvailable();

                    boolean buttonEnabled = true;

                    // TVOD with data products shows plain watch and download titles because the
                    // product is chosen later from a menu; otherwise the titles carry the price,
                    // as "<rent label> - R<price>" and "<download label> - R<price>".
                    if (isTVOD && useDataFlag) {
                        watchTitle = TEXT_WATCH;
                        downloadTitle = TEXT_DOWNLOAD;
                    } else {
                        //if user is child and has no subs
                        buttonEnabled = shouldSubscribeButtonEnabled();
                        watchTitle = String.format("%s - %s", TEXT_RENT, priceDetails);
                        downloadTitle = String.format("%s - %s", TEXT_DOWNLOAD, priceDetails);
                    }

                    view.setBeforePurchase(buttonEnabled, downloadEnabled, watchTitle, downloadTitle);

                    hideButtonsByContentType();

                    break;
                case CONFIRMATION:
                    view.setConfirmationPurchase(confirmationsTitle);
                    break;
                case ENTER_PIN:
                    view.setEnterPin();
                    break;
                case PURCHASED:
                    // Download shows only when downloads are enabled and the media is not
                    // prime-time eligible.
                    final MediaInfo mediaInfo = this.mediaInfo;
                    final boolean primeTimeEligible = mediaInfo != null && mediaInfo.isPrimeTimeEligible();
                    final boolean primeTimeEnabled = downloadEnabled && !primeTimeEligible;
                    // set button text with presence of download enabled/disabled in case of prime time eligibility
                    view.setPurchased(primeTimeEnabled);

                    // With a rights check, fresh rights replace mediaInfo, then the layout is
                    // redrawn and the post-purchase actions run.
                    if (checkForRights) {
                        contentUseCase.getContentRights(this.mediaInfo, content.isPushDownloadable())
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .subscribe(mediaInfo1 -> {
                                            this.mediaInfo = mediaInfo1;
                                            showWatchOrSubscribe(true);
                                            executePostPurchaseActions();
                                        },
                                        throwable -> Timber.e(throwable)
                                );
                    }

                    getInfoOfDownload();
                    break;
                // Marks that the next rights response completes a purchase, shows the recheck view
                // unless polling turned progress off, then fetches rights for the content id.
                case RIGHTS_RECHECK:
                    rightsPostCheck = true;
                    if (rightsProgress) {
                        view.setRightsRecheck();
                    }
                    getRights(contentId, content != null && content.isPushDownloadable());
                    break;
                case TRANSACTION_PENDING:
                    view.setTransactionPending();
                    break;
                case AWAITING_PURCHASE_RESPONSE:
                    String displayMessage = purchaseByPin ? view.getStringRes(R.string.pin_title_confirm) : confirmationsTitle;
                    view.setAwaitingPurchaseResponse(displayMessage, purchaseByPin);
                    view.showLoading(true);
                    break;
                case ENTER_OTP:
                    // The resend option stays available while otpRetries is at most
                    // MAX_OTP_RETRIES.
                    view.setEnterOneTimePin(otpRetries <= MAX_OTP_RETRIES);
                    break;
                case AWAITING_OTP_RESEND:
                case AWAITING_OTP_CONFIRMATION:
                    view.setAwaitingOneTimePinResendConfirmation();
                    view.showLoading(true);
                    break;
                default:
                    break;
            }
        }

        setUIMode();

    }

    /**
     * Needs a non-null rights list. A watchable variant shows the purchased layout and hides
     * subscription details; otherwise the state goes back to BEFORE_PURCHASE. The layout is then
     * redrawn with the given rights-check flag.
     */
    private void showWatchOrSubscribe(boolean checkForRights) {
        if (null == view) {
            return;
        }

        final Predicate<IVariant> predicate = IVariant::isCanWatch;

        VariantsContentRights defaultRights = new VariantsContentRights();
        final IVariant contentVariant = Iterables.find(mediaInfo.getContentRightsList(), predicate, defaultRights);

        if (contentVariant.isCanWatch()) {
            showWatchOrSubscribePositive();
        } else {
            showWatchOrSubscribeNegative();
        }

        updatePurchaseLayout(checkForRights);
    }

    /**
     * Same download rule as the PURCHASED layout: only when downloads are enabled and the media is
     * not prime-time eligible.
     */
    private void showWatchOrSubscribePositive() {
        MediaInfo mediaInfo = this.mediaInfo;
        boolean primeTimeEligible = mediaInfo != null && mediaInfo.isPrimeTimeEligible();
        boolean primeTimeEnabled = downloadEnabled && !primeTimeEligible;

        view.setPurchased(primeTimeEnabled);
        view.hideSubscriptionDetails();
    }

    private void showWatchOrSubscribeNegative() {
        purchaseState = PurchaseState.BEFORE_PURCHASE;
    }

    /**
     * Shows the pending view and sets the state to match.
     */
    private void showTransactionPending() {
        view.setTransactionPending();
        purchaseState = PurchaseState.TRANSACTION_PENDING;
    }

    /**
     * The price uses the fixed symbol "R" and the selected product, falling back to index 0 when
     * nothing valid is selected, e.g. -1 uses 0; with no products the text is empty.
     */
    private String getPriceDetails() {

        if (productDetails.isEmpty()) {
            return "";
        }

        final String symbol = "R";
        int productToPurchaseIndex = 0;
        if (this.productToPurchaseIndex >= 0 && productDetails.size() > this.productToPurchaseIndex) {
            productToPurchaseIndex = this.productToPurchaseIndex;
        }

        final ProductDetail productDetail = getProductDetailByIndex(productToPurchaseIndex);

        return symbol + StringUtils.priceToString(productDetail.getFinalPrice());
    }

    /**
     * Reached from updatePurchaseLayout only when the content type is non-empty, so the string
     * switch gets no null there.
     */
    private void hideButtonsByContentType() {
        if (view == null || !content.isValid()) {
            return;
        }
        final String contentType = content.getContentType();
        switch (contentType) {
            case TVOD:
                view.hideTVODButtons();
                break;
            case SVOD:
                view.hideSVODButtons();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share screen with an intent built for the current content.
     */
    @Override
    public void startShareActivity() {
        ((Context) view).startActivity(ShareActivity.createShareIntent((Context) view, content));
    }

    /**
     * Refreshes the share presenter's content before sharing, since content may have been replaced
     * since setupWith.
     */
    @Override
    public void shareFacebook() {
        sharePresenter.setupWith(content);
        sharePresenter.shareFacebook();
    }

    @Override
    public void shareTwitter() {
        sharePresenter.setupWith(content);
        sharePresenter.shareTwitter();
    }

    /**
     * Rating needs a bound view and valid content.
     */
    @Override
    public void rate() {
        if (view == null || content == null || !content.isValid()) {
            return;
        }

        view.showRate(content);
    }

    /**
     * Prepares local playback of a stored file on the computation scheduler and opens the player
     * when ready; failures are only logged.
     */
    @Override
    public void prepareOfflinePlayback(String path, String ftypAtomTag) {

        final Subscription subscription = mediaUseCase.prepareForPlaybackOffline(path, ftypAtomTag)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        __ -> view.watch(),
                        Timber::e
                );

        compositeSubscription.add(subscription);
    }

    /**
     * Trailers need login and no geo-block; logged-out users get the login dialog.
     */
    @Override
    public void startTrailer() {
        if (userBO.isLoggedIn()) {
            final boolean isGeoBlocked = localeUseCase.isContentGeoBlocked();
            if (isGeoBlocked) {
                final String purchaseGeoBlocked = view.getStringRes(R.string.geo_blocked_title);
                view.showDialog(purchaseGeoBlocked, view.getStringRes(R.string.geo_blocked_streaming));
            } else {
                prepareForTrailerPlayback();
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * The response is handled by onGetRightsResponse on the UI scheduler; failures are only
     * logged.
     */
    @Override
    public void getRights(int contentId, boolean isPushDownloadable) {
        contentUseCase.getContentDetailWithRights(contentId, isPushDownloadable)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onGetRightsResponse, Timber::e);
    }

    /**
     * Replaces mediaInfo and content from the response, then sets the state from the rights.
     * During a post-purchase recheck, watchable content runs the post-purchase actions, the
     * recheck flag clears and the layout is redrawn without another rights fetch. The download
     * state is refreshed last.
     */
    private void onGetRightsResponse(MediaInfo media) {
        this.mediaInfo = media;
        if (!CollectionUtils.isEmpty(media.getContentList())) {
            this.content = Iterables.getFirst(media.getContentList(), new ContentSource());
        }

        if (view == null) {
            return;
        }

        final VariantsContentRights defaultRights = new VariantsContentRights();
        final List<? extends IVariant> contentRightsList = media.getContentRightsList();
        if (!CollectionUtils.isEmpty(contentRightsList)) {
            final Predicate<IVariant> predicate = IVariant::isCanWatch;
            final boolean isCanWatch = Iterables.find(contentRightsList, predicate, defaultRights).isCanWatch();

            purchaseState = isCanWatch ? PurchaseState.PURCHASED : PurchaseState.BEFORE_PURCHASE;
            view.setEpisodeRights(isCanWatch);
            if (rightsPostCheck) {
                if (view != null) {
                    view.showLoading(false);
                }
                if (isCanWatch) {
                    purchaseState = PurchaseState.PURCHASED;
                    executePostPurchaseActions();
                } else {
                    purchaseState = PurchaseState.BEFORE_PURCHASE;
                }
                rightsPostCheck = false;
                showWatchOrSubscribe(false);
            }
        }
        getInfoOfDownload();
    }

    /**
     * A non-empty "vod_type" means playback; otherwise the stored content is queued for download,
     * with the "later" flag.
     */
    private void performPostAction() {

        if (!TextUtils.isEmpty(postActionData.getString("vod_type"))) {//for streaming
            prepareForContentPlayback();
        } else {//for downloading
            IContent mediaItem = (IContent) postActionData.getParcelable("content");
            boolean downloadLater = postActionData.getBoolean("later");

            downloadController.getCdnToEnqueueDownload(mediaItem, mediaInfo, downloadLater, true, false, errCode -> onDownloadApiError(errCode));
        }
    }

    /**
     * Keeps only non-empty folders and marks the favourites icon when any of them contains this
     * content id.
     */
    private void onRequestFavouritesSuccess(FavouritesListResponse response) {
        favouritesFolders.clear();
        favouritesFolders.addAll(Lists.newArrayList(Iterables.filter(response.getFolderDetailsList(),
                folder -> !folder.contentDetailsList.isEmpty())));
        if (view != null) {
            view.updateFavouritesIcon(FluentIterable.from(favouritesFolders).anyMatch(folder -> folder.contains(contentId)));
        }
    }

    /**
     * The folder type is the subtype passed to setupWith; failures show the generic detail error.
     */
    private void requestFavourites() {
        if (!checkNetwork()) {
            return;
        }

        if (view != null) {
            view.showLoading(true);
        }

        compositeSubscription.add(favouriteDataSource.getFavourite(parentContentObjectSubType)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onRequestFavouritesSuccess, this::onDetailError));

    }

    /**
     * Asks for "more like this" items for the current content and shows them on the main thread;
     * failures are only logged.
     */
    private void requestRecommendations() {
        if (view == null || content == null) {
            return;
        }

        final Subscription subscription = recommendationsUseCase.getMoreLikeThis(content)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        recommendations -> view.showRecommendationsList(content, recommendations),
                        Timber::e
                );
        compositeSubscription.add(subscription);
    }

    /**
     * Logs type, subtype, id and title of the current content under the profiling channel.
     */
    private void logAnalyticsEvent(LoggingEventType eventType) {
        HashMap<Object, String> eventDetails = new HashMap<>();
        eventDetails.put(LoggingEventFields.EVENTTYPE, eventType.name());
        eventDetails.put(LoggingEventFields.CONTENTTYPE, content.getContentType());
        eventDetails.put(LoggingEventFields.CONTENTSUBTYPE, content.getObjectSubtype());
        eventDetails.put(LoggingEventFields.CONTENTID, String.valueOf(content.getContentId()));
        eventDetails.put(LoggingEventFields.CONTENTTITLE, content.getContentTitle());
        loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, eventDetails);
    }

    /**
     * Sends the asset-view event with the fixed tenant value.
     */
    private void logFirebaseAnalyticsEventView() {
        final Bundle bundle = new Bundle();

        bundle.putString("Asset_type", content.getContentType());
        bundle.putString("Asset_subs_type", content.getContentSubType());
        bundle.putString("Category", content.getCategoryName());
        bundle.putString("Asset_Description", content.getContentTitle());
        bundle.putInt("Asset_ID", content.getContentId());
        bundle.putString("Tenant", TENANT);

        NavigationDrawerActivity.logFirebaseAnalyticsEvent("view_asset_detail", bundle);
    }

    /**
     * Reads purchaseDetails, set by createPurchaseDetails before any purchase request; SVOD uses
     * the offer title and the fixed Series category.
     */
    private void logFirebaseAnalyticsEventPurchase() {
        final Bundle bundle = new Bundle();

        bundle.putDouble("value", purchaseDetails.price);
        bundle.putString("currency", purchaseDetails.currency);
        bundle.putDouble("af_price", purchaseDetails.price);
        bundle.putDouble("af_revenue", purchaseDetails.price);
        bundle.putString("Asset_type", content.getContentType());

        bundle.putString("Solution_Offer_Title", SVOD.equalsIgnoreCase(content.getContentType()) ? purchaseDetails.solutionOfferTitle : "");
        bundle.putString("Category", SVOD.equalsIgnoreCase(content.getContentType()) ? SVOD_CATEGORY : content.getCategoryName());
        bundle.putString("Asset_Description", content.getContentTitle());
        bundle.putInt("Asset_ID", content.getContentId());
        bundle.putString("Tenant", TENANT);

        NavigationDrawerActivity.logFirebaseAnalyticsEvent("ecommerce_purchase", bundle);
    }

    /**
     * Master accounts are enabled only when there is something to buy; other profiles are always
     * enabled.
     */
    private boolean shouldSubscribeButtonEnabled() {
        boolean isAvailable;
        final Profile currentProfile = userBO.getCurrentUserProfile();

        if (currentProfile.isMasterAccount()) {
            isAvailable = !productDetails.isEmpty();
        } else {
            isAvailable = true;
        }

        return isAvailable;
    }

    /**
     * Counts as online when no view is bound; otherwise an offline view shows its network error
     * and false is returned.
     */
    private boolean checkNetwork() {
        if (null == view || view.isNetworkOn()) {
            return true;
        } else {
            view.showNetworkError();
            return false;
        }
    }

    /**
     * Cancels collected requests and drops the view before unbinding sharing and session events;
     * the transaction poll is stopped last so no delayed status check runs.
     */
    @Override
    public void unbind() {
        compositeSubscription.clear();
        view = null;
        sharePresenter.unbind();
        sessionBO.unsubscribe(sessionSubscription);
        transactionStatusCheckStop();
    }

    /**
     * isLoggedInOnReload starts false, so a recovery success reloads a page first loaded
     * logged-out; a recovery failure reloads only a page last loaded logged-in.
     */
    @Override
    public void onSessionEvent(SessionEvent sessionEvent, SessionStatus sessionStatus) {
        if (sessionEvent.is(SessionEvent.Name.SESSION_RECOVERY_SUCCESS) && !isLoggedInOnReload) {
            Log.d(TAG, "onSessionEvent: SESSION_RECOVERY_SUCCESS reload page");
            reload();
        }

        if (sessionEvent.is(SessionEvent.Name.SESSION_RECOVERY_FAILURE) && isLoggedInOnReload) {
            Log.d(TAG, "onSessionEvent: SESSION_RECOVERY_FAILURE reload page");
            reload();
        }
    }

    /**
     * Reloads the profile so that purchaseByPin matches the server before the purchase continues.
     */
    private void updateProfile() {
        apiManager.getUserAPI().getProfile(
                null,
                null,
                configManager.getProperty("deviceType"),
                getProfileListener()
        );
    }

    /**
     * A successful reload replaces the current profile and refreshes purchaseByPin; a failure is
     * only logged.
     */
    private BaseJsonListener getProfileListener() {
        return new BaseJsonListener() {
            @Override
            public void onSuccess(String serviceName, AVSResponse avsResponse) {

                final Profile profile = new Profile(avsResponse.getResult());
                userBO.setCurrentUserProfile(profile);

                purchaseByPin = userBO.isPurchaseByPin();
            }

            @Override
            public void onError(com.accenture.avs.sdk.net.HttpException e) {
                Timber.e("Failed to load profile: %s", e);
            }
        };
    }

    /**
     * Handler bound to the looper of the thread that constructs the presenter; it runs the delayed
     * status checks.
     */
    private Handler transactionStatusHandler = new Handler();
    private Runnable transactionStatusRunnable;
    /**
     * Delay between transaction status checks in milliseconds, i.e. 15 seconds.
     */
    private static final int TRANSACTION_STATUS_CHECK_INTERVAL = 15000;

    /**
     * Cancels any scheduled check and posts one new check; each status response decides whether to
     * schedule again, so polling continues only while the transaction stays pending.
     */
    public void transactionStatusCheckStart() {
        transactionStatusCheckStop();
        transactionStatusHandler.postDelayed(transactionStatusRunnable = new Runnable() {
            @Override
            public void run() {
                getTransactionStatus(contentId);
            }
        }, TRANSACTION_STATUS_CHECK_INTERVAL);
    }

    /**
     * Removes the last posted check; calling it when nothing is scheduled has no effect.
     */
    public void transactionStatusCheckStop() {
        transactionStatusHandler.removeCallbacks(transactionStatusRunnable);
    }

}
