/*
 * Builds and holds the application's object graph for the Dagger framework. A Builder collects the
 * modules and an AvsComponent. The constructor then runs initialize and initialize2, which create
 * the provider fields in an order where each provider exists before any factory that takes it.
 * Application-level objects are mostly wrapped in DoubleCheck, so each is created on first request
 * and reused for the life of the component. Objects owned by AvsComponent are fetched from it on
 * every request through small wrapper providers that reject null. Public getters hand these
 * objects out, and the inject methods fill the fields of activities, fragments, presenters,
 * adapters, views and services through the matching MembersInjector helpers, base-class members
 * first; the provider fields are written only during construction and only read afterwards.
 */
package com.zalnono.vanilla.di;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.di.AvsComponent;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.accenture.avs.sdk.player.download.BatteryService;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.BaseFragment_MembersInjector;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.data.content.ContentRepository;
import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.data.search.SearchDataSource;
import com.zalnono.vanilla.data.search.SearchRepository_Factory;
import com.zalnono.vanilla.di.module.BitrateModule_ProvideBitrateManagerFactory;
import com.zalnono.vanilla.firebase.MessagingService;
import com.zalnono.vanilla.firebase.MessagingService_MembersInjector;
import com.zalnono.vanilla.firebase.VideoPlayInstanceIdService;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.chromecast.CastContextProvider;
import com.zalnono.vanilla.interactors.chromecast.CastContextProviderImpl_Factory;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.chromecast.CastUseCaseImpl_Factory;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProvider;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProviderImpl_Factory;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCaseImpl_Factory;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCaseImpl_Factory;
import com.zalnono.vanilla.interactors.netpol.NetpolPackBalanceUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCaseImpl_Factory;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowController;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCase;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCaseImpl_Factory;
import com.zalnono.vanilla.interactors.push_downloads.PushDownloadsUseCase;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.interactors.session.SessionUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.interactors.upgrade.AppVersionVerificationUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.manager.download.DownloadService;
import com.zalnono.vanilla.manager.download.DownloadService_MembersInjector;
import com.zalnono.vanilla.manager.on_now.OnNowManager;
import com.zalnono.vanilla.manager.on_now.OnNowManager_MembersInjector;
import com.zalnono.vanilla.net.AdService;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.FavouritesService;
import com.zalnono.vanilla.net.LocaleService;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.SessionService;
import com.zalnono.vanilla.net.UpgradeService;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.container.PlayerContainerActivity_MembersInjector;
import com.zalnono.vanilla.player.container.PlayerContainerContract;
import com.zalnono.vanilla.player.container.PlayerContainerPresenter_Factory;
import com.zalnono.vanilla.player.container.PostCastActivity;
import com.zalnono.vanilla.player.container.PostCastActivity_MembersInjector;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODTabletFragment;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODTabletFragment_MembersInjector;
import com.zalnono.vanilla.player.players.PlayerParentFragment;
import com.zalnono.vanilla.player.players.PlayerParentFragment_MembersInjector;
import com.zalnono.vanilla.player.players.PlayerParentLiveFragment;
import com.zalnono.vanilla.player.players.PlayerParentLiveFragment_MembersInjector;
import com.zalnono.vanilla.player.players.PlayerParentVODFragment;
import com.zalnono.vanilla.player.players.PlayerParentVODFragment_MembersInjector;
import com.zalnono.vanilla.player.players.PlayerVODTabletFragment;
import com.zalnono.vanilla.player.players.PlayerVODTabletFragment_MembersInjector;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment_MembersInjector;
import com.zalnono.vanilla.player.post_screens.PostSeasonFragment;
import com.zalnono.vanilla.player.post_screens.PostSeasonFragment_MembersInjector;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment_MembersInjector;
import com.zalnono.vanilla.search.SearchAllResultsActivity;
import com.zalnono.vanilla.search.SearchAllResultsActivity_MembersInjector;
import com.zalnono.vanilla.search.SearchConsumerActivity;
import com.zalnono.vanilla.search.SearchConsumerActivity_MembersInjector;
import com.zalnono.vanilla.search.SearchResultAdapter;
import com.zalnono.vanilla.search.SearchResultAdapter_MembersInjector;
import com.zalnono.vanilla.search.SearchViewManager;
import com.zalnono.vanilla.search.SearchViewManager_MembersInjector;
import com.zalnono.vanilla.syncback.SyncbackConfigurationProvider;
import com.zalnono.vanilla.syncback.SyncbackManager;
import com.zalnono.vanilla.ui.adapters.AllResultLiveAdapter;
import com.zalnono.vanilla.ui.adapters.AllResultLiveAdapter_MembersInjector;
import com.zalnono.vanilla.ui.bundles.AssetDataMessagePresenter;
import com.zalnono.vanilla.ui.bundles.AssetDataMessagePresenter_MembersInjector;
import com.zalnono.vanilla.ui.bundles.BundleBalancesPresenter;
import com.zalnono.vanilla.ui.bundles.BundleBalancesPresenter_MembersInjector;
import com.zalnono.vanilla.ui.bundles.BuyBundleConfirmFragment;
import com.zalnono.vanilla.ui.bundles.BuyBundleConfirmFragment_MembersInjector;
import com.zalnono.vanilla.ui.bundles.BuyBundleConfirmPresenter;
import com.zalnono.vanilla.ui.bundles.BuyBundleConfirmPresenter_MembersInjector;
import com.zalnono.vanilla.ui.bundles.BuyBundlePresenter;
import com.zalnono.vanilla.ui.bundles.BuyBundlePresenter_MembersInjector;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessage;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessagePresenter;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessagePresenter_MembersInjector;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessage_MembersInjector;
import com.zalnono.vanilla.ui.bundles.TimeBundleMessagePresenter;
import com.zalnono.vanilla.ui.bundles.TimeBundleMessagePresenter_MembersInjector;
import com.zalnono.vanilla.ui.TuneInActivity;
import com.zalnono.vanilla.ui.TuneInActivity_MembersInjector;
import com.zalnono.vanilla.ui.buy.BuyInsertPinDialog;
import com.zalnono.vanilla.ui.buy.BuyInsertPinDialog_MembersInjector;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment_MembersInjector;
import com.zalnono.vanilla.ui.buy.BuyVoucherActivity;
import com.zalnono.vanilla.ui.buy.BuyVoucherActivity_MembersInjector;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity_MembersInjector;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.ui.composer.page.GridPageActivity;
import com.zalnono.vanilla.ui.composer.page.GridPageActivity_MembersInjector;
import com.zalnono.vanilla.ui.composer.page.PageListFragment;
import com.zalnono.vanilla.ui.composer.page.PageListFragment_MembersInjector;
import com.zalnono.vanilla.ui.deep_links.DeepLinksContract;
import com.zalnono.vanilla.ui.deep_links.DeepLinksPresenter_Factory;
import com.zalnono.vanilla.ui.deep_links.DeepLinksTarget;
import com.zalnono.vanilla.ui.deep_links.DeepLinksTarget_MembersInjector;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentDetailActivity_MembersInjector;
import com.zalnono.vanilla.ui.details.ContentDetailPresenter;
import com.zalnono.vanilla.ui.details.ContentDetailPresenter_MembersInjector;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity_MembersInjector;
import com.zalnono.vanilla.ui.details.collections.BundleDetailContract;
import com.zalnono.vanilla.ui.details.collections.BundleDetailPresenter_Factory;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity_MembersInjector;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationContract;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationPresenter_Factory;
import com.zalnono.vanilla.ui.dialog_fragment.CountryOptionsDialogFragment;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment_MembersInjector;
import com.zalnono.vanilla.ui.download.DownloadFragment;
import com.zalnono.vanilla.ui.download.DownloadFragment_MembersInjector;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateActivity;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateActivity_MembersInjector;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateContract;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRatePresenter_Factory;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.ui.environments.InitEnvironmentActivity;
import com.zalnono.vanilla.ui.environments.InitEnvironmentActivity_MembersInjector;
import com.zalnono.vanilla.ui.favourite.FavouriteActivity;
import com.zalnono.vanilla.ui.favourite.FavouriteActivity_MembersInjector;
import com.zalnono.vanilla.ui.favourite.FavouriteContract;
import com.zalnono.vanilla.ui.favourite.FavouritePresenter_Factory;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu_MembersInjector;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu_MembersInjector;
import com.zalnono.vanilla.ui.locale.LocaleActivity;
import com.zalnono.vanilla.ui.locale.LocaleActivity_MembersInjector;
import com.zalnono.vanilla.ui.locale.LocaleContract;
import com.zalnono.vanilla.ui.locale.LocalePresenter;
import com.zalnono.vanilla.ui.locale.LocalePresenter_Factory;
import com.zalnono.vanilla.ui.locale.ServiceBlockedActivity;
import com.zalnono.vanilla.ui.locale.ServiceBlockedActivity_MembersInjector;
import com.zalnono.vanilla.ui.login.LoginPresenter;
import com.zalnono.vanilla.ui.login.LoginPresenter_MembersInjector;
import com.zalnono.vanilla.ui.login.OtpEnterContract;
import com.zalnono.vanilla.ui.login.OtpEnterFragment;
import com.zalnono.vanilla.ui.login.OtpEnterFragment_MembersInjector;
import com.zalnono.vanilla.ui.login.OtpEnterPresenter_Factory;
import com.zalnono.vanilla.ui.login.PasswordRecoveryContract;
import com.zalnono.vanilla.ui.login.PasswordRecoveryFragment;
import com.zalnono.vanilla.ui.login.PasswordRecoveryFragment_MembersInjector;
import com.zalnono.vanilla.ui.login.PasswordRecoveryPresenter_Factory;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessContract;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessFragment;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessFragment_MembersInjector;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessPresenter_Factory;
import com.zalnono.vanilla.ui.menu.DrawerMenuAdapter;
import com.zalnono.vanilla.ui.menu.DrawerMenuAdapter_MembersInjector;
import com.zalnono.vanilla.ui.menu.NavigationContract;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity_MembersInjector;
import com.zalnono.vanilla.ui.menu.NavigationPresenter_Factory;
import com.zalnono.vanilla.ui.mycontent.favourites.MyFavouritesPresenter;
import com.zalnono.vanilla.ui.mycontent.favourites.MyFavouritesPresenter_MembersInjector;
import com.zalnono.vanilla.ui.home.ContentFilterFragment;
import com.zalnono.vanilla.ui.home.ContentFilterFragment_MembersInjector;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchaseFragment;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchaseFragment_MembersInjector;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesContract;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesFragment;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesFragment_MembersInjector;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesPresenter_Factory;
import com.zalnono.vanilla.ui.on_now.OnNowFragment;
import com.zalnono.vanilla.ui.on_now.OnNowFragment_MembersInjector;
import com.zalnono.vanilla.ui.on_now.PinCodeInputFragment;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment_MembersInjector;
import com.zalnono.vanilla.ui.primetime.PrimeTimePresenter;
import com.zalnono.vanilla.ui.primetime.PrimeTimePresenter_MembersInjector;
import com.zalnono.vanilla.ui.profile.CreateProfilePresenter;
import com.zalnono.vanilla.ui.profile.CreateProfilePresenter_MembersInjector;
import com.zalnono.vanilla.ui.profile.ProfilePresenter;
import com.zalnono.vanilla.ui.profile.ProfilePresenter_MembersInjector;
import com.zalnono.vanilla.ui.rate.RateActivity;
import com.zalnono.vanilla.ui.rate.RateActivity_MembersInjector;
import com.zalnono.vanilla.ui.register.RegisterUserPresenter;
import com.zalnono.vanilla.ui.register.RegisterUserPresenter_MembersInjector;
import com.zalnono.vanilla.ui.register.RegisterUserTermsFragment;
import com.zalnono.vanilla.ui.register.RegisterUserTermsFragment_MembersInjector;
import com.zalnono.vanilla.ui.settings.SettingsFragment;
import com.zalnono.vanilla.ui.settings.SettingsFragment_MembersInjector;
import com.zalnono.vanilla.ui.share.ShareActivity;
import com.zalnono.vanilla.ui.share.ShareActivity_MembersInjector;
import com.zalnono.vanilla.ui.share.ShareContract;
import com.zalnono.vanilla.ui.share.SharePresenter;
import com.zalnono.vanilla.ui.share.SharePresenter_Factory;
import com.zalnono.vanilla.ui.splash.SplashActivity;
import com.zalnono.vanilla.ui.splash.SplashActivity_MembersInjector;
import com.zalnono.vanilla.ui.splash.SplashContract;
import com.zalnono.vanilla.ui.splash.SplashPresenter_Factory;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateActivity;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateActivity_MembersInjector;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateContract;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRatePresenter_Factory;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailPresenter;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailPresenter_MembersInjector;
import com.zalnono.vanilla.ui.support.StaticTextContract;
import com.zalnono.vanilla.ui.support.StaticTextFragment;
import com.zalnono.vanilla.ui.support.StaticTextFragment_MembersInjector;
import com.zalnono.vanilla.ui.support.StaticTextPresenter_Factory;
import com.zalnono.vanilla.ui.support.chat.ChatPresenter;
import com.zalnono.vanilla.ui.support.chat.ChatPresenter_MembersInjector;
import com.zalnono.vanilla.ui.support.faq.FaqContract;
import com.zalnono.vanilla.ui.support.faq.FaqFragment;
import com.zalnono.vanilla.ui.support.faq.FaqFragment_MembersInjector;
import com.zalnono.vanilla.ui.support.faq.FaqPresenter_Factory;
import com.zalnono.vanilla.ui.tvguide.EPGFragment;
import com.zalnono.vanilla.ui.tvguide.EPGFragment_MembersInjector;
import com.zalnono.vanilla.ui.tvguide.TVGuideFragment;
import com.zalnono.vanilla.ui.tvguide.TVGuideFragment_MembersInjector;
import com.zalnono.vanilla.ui.views.TVGuideProgramsView;
import com.zalnono.vanilla.ui.views.TVGuideProgramsView_MembersInjector;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.UserUIMode;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.zalnono.vanilla.wall_grid_view.adapters.AvsPresenterWallScreen;
import com.zalnono.vanilla.wall_grid_view.adapters.AvsPresenterWallScreen_MembersInjector;
import com.zalnono.vanilla.wall_grid_view.adapters.MoreLikeThisInteractor;
import com.zalnono.vanilla.wall_grid_view.adapters.MoreLikeThisInteractor_MembersInjector;
import com.zalnono.vanilla.wall_grid_view.adapters.TrayInteractor;
import com.zalnono.vanilla.wall_grid_view.adapters.TrayInteractor_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent with one provider field per binding and fills requested objects' fields
 * on demand. The unchecked suppression covers the raw Provider casts that store a concrete
 * implementation factory under its interface type. Such a cast changes only the static type; the
 * object that get() returns is the same either way.
 */
@SuppressWarnings({"unchecked", "all", "redundant"})
public final class DaggerAppComponent implements AppComponent {
    // Copied from the Builder partway through initialize and then read by the component getters,
    // getSharePresenter and most inject methods, which call AvsComponent directly instead of going
    // through a wrapper provider. Both routes apply the same null check, so either yields a
    // non-null object or throws NullPointerException with the component-method message.
    private AvsComponent avsComponent;

    // Factory fields like this one build a new object on every get(). Each is kept so initialize
    // can wrap it, usually in DoubleCheck, and store the wrapped result in a second field that the
    // inject methods read. For bundle detail that second field is bindPresenterProvider.
    private BundleDetailPresenter_Factory bundleDetailPresenterProvider;

    private CastContextProviderImpl_Factory castContextProviderImplProvider;

    private CastUseCaseImpl_Factory castUseCaseImplProvider;

    private DeepLinksPresenter_Factory deepLinksPresenterProvider;

    private DeviceRegistrationPresenter_Factory deviceRegistrationPresenterProvider;

    private DownloadBitRatePresenter_Factory downloadBitRatePresenterProvider;

    private FaqPresenter_Factory faqPresenterProvider;

    private FavouritePresenter_Factory favouritePresenterProvider;

    private LocalePresenter_Factory localePresenterProvider;

    private MediaInfoProviderImpl_Factory mediaInfoProviderImplProvider;

    private MediaUseCaseImpl_Factory mediaUseCaseImplProvider;

    private MyPurchasesPresenter_Factory myPurchasesPresenterProvider;

    private NavigationPresenter_Factory navigationPresenterProvider;

    private OtpEnterPresenter_Factory otpEnterPresenterProvider;

    private ParentalControlUseCaseImpl_Factory parentalControlUseCaseImplProvider;

    private PasswordRecoveryPresenter_Factory passwordRecoveryPresenterProvider;

    private PasswordRecoverySuccessPresenter_Factory passwordRecoverySuccessPresenterProvider;

    private PlayerContainerPresenter_Factory playerContainerPresenterProvider;

    private WebPurchaseUseCaseImpl_Factory webPurchaseUseCaseImplProvider;

    private SplashPresenter_Factory splashPresenterProvider;

    private StaticTextUseCaseImpl_Factory staticTextUseCaseImplProvider;

    // The fields from here through getLiveChannelBoProvider, except getSchedulerProvider, hold the
    // nested wrapper classes declared at the end. They cache nothing and ask AvsComponent on every
    // get(), so a factory holding one sees whatever AvsComponent returns at the moment that
    // factory builds.
    private ApplicationProvider getApplicationProvider;

    private ConfigManagerProvider getConfigManagerProvider;

    private UserBoProvider getUserBoProvider;

    private RetrofitHttpManagerProvider getRetrofitHttpManagerProvider;

    private ContentBoProvider getContentBoProvider;

    private RequestFactoryProvider getRequestFactoryProvider;

    private NetworkServiceProvider getNetworkServiceProvider;

    private EventUseCaseProvider getEventUseCaseProvider;

    // Despite the get prefix, this is a DoubleCheck over AppModule's factory, not an AvsComponent
    // wrapper. One SchedulerProvider is shared by the favourite and purchases presenters, the
    // player fragments, LoginPresenter, ContentDetailPresenter and every other injection that
    // takes it.
    private Provider<SchedulerProvider> getSchedulerProvider;

    private SessionBoProvider getSessionBoProvider;

    private SessionManagerProvider getSessionManagerProvider;

    private ApiManagerProvider getApiManagerProvider;

    private ComposerApiManagerProvider getComposerApiManagerProvider;

    private ContentDiscoveryBoProvider getContentDiscoveryBoProvider;

    private LoggingManagerProvider getLoggingManagerProvider;

    private LiveChannelBoProvider getLiveChannelBoProvider;

    // Assigned inside the argument list of the bitrate manager statement in initialize, the first
    // place it is needed. Later statements read this field to build environments, locale, feature
    // toggles, cast context, media use case and others, so that nested assignment must stay ahead
    // of all of them.
    private Provider<VanillaApplication> providesVanillaApplicationProvider;

    private Provider<AdService> providesAdsServiceProvider;

    private Provider<AdUseCase> providesAdUseCaseProvider;

    private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

    private Provider<SearchService> providesSearchServiceProvider;

    private Provider<DownloadManager> providesDownloadManagerProvider;

    private Provider<CastContextProvider> castContextProvider;

    private Provider<MediaInfoProvider> mediaInfoProvider;

    private Provider<CastUseCase> castUseCaseProvider;

    private Provider<ContentService> providesContentServiceProvider;

    private Provider<ContentRepository> providesContentRepositoryProvider;

    private Provider<ContentUseCase> providesContentUseCaseProvider;

    private Provider<LiveUseCase> providesLiveUseCaseProvider;

    private Provider<IMediaSettingsProvider> providesMediaSettingsProvider;

    private Provider<DeepLinksUseCase> providesDeepLinksUseCaseProvider;

    private Provider<PurchaseFlowController> providesPurchaseFlowControllerProvider;

    private Provider<FavouritesService> providesFavouritesServiceProvider;

    private Provider<UpgradeService> providesUpgradeServiceProvider;

    private Provider<AppLanguageManager> providesAppLocaleManagerProvider;

    private Provider<PreferencesManager> providesPreferencesManagerProvider;

    private Provider<LocaleUseCase> providesLocaleUseCaseProvider;

    private Provider<LocaleService> providesLocaleServiceProvider;

    private Provider<EnvironmentsManager> providesEnvironmentsManagerProvider;

    private Provider<SyncbackConfigurationProvider> providesSyncbackConfigurationProvider;

    private Provider<SyncbackManager> providesSyncbackManagerProvider;

    private Provider<SessionService> providesSessionServiceProvider;

    private Provider<AuthenticationUseCase> providesAuthenticationUseCaseProvider;

    // Holds the search repository factory under its SearchDataSource interface, cached. The two
    // tablet player fragments and PostVODFragment each receive this one repository object.
    private Provider<SearchDataSource> bindsSearchRepositoryProvider;

    // One of two separate AVSPlayerApiDoc singletons. This one is built from nine providers: the
    // seven used for providesAvsPlayerApiDocProvider plus the session manager and user business
    // object. It is returned by the second of the two player getters.
    private Provider<AVSPlayerApiDoc> providesAvsBitmovinPlayerApiDocProvider;

    private Provider<BatteryService> providesBatteryServiceProvider;

    private Provider<SvodPackagesUseCase> providesSvodPackagesUseCaseProvider;

    private Provider<ScheduledEventsSource> providesScheduledEventsSourceProvider;

    private Provider<SessionUseCase> providesSessionUseCaseProvider;

    private Provider<FeatureTogglesUseCase> providesFeatureTogglesUseCaseProvider;

    private Provider<PosterImagesProvider> providerImagesProvider;

    // Fields ending in 2 hold the DoubleCheck-cached form of the like-named factory, typed as the
    // contract's Presenter interface. Inject methods read the 2 field, so every screen of a given
    // kind injected from this component, including a recreated one, receives the same presenter
    // object and whatever state it kept.
    private Provider<DeviceRegistrationContract.Presenter> deviceRegistrationPresenterProvider2;

    private Provider<LocaleContract.Presenter> localePresenterProvider2;

    private Provider<MediaUseCase> bindMediaUseCaseProvider;

    private Provider<PlayerContainerContract.Presenter> bindPlayerContainerPresenterProvider;

    private Provider<RecommendationsUseCase> providesRecommendationsUseCaseProvider;

    private Provider<BundleDetailContract.Presenter> bindPresenterProvider;

    private Provider<ShareContract.Presenter> sharePresenterProvider2;

    private Provider<FavouriteContract.Presenter> favouritePresenterProvider2;

    private Provider<FavouriteDataSource> providesDataSourceProvider;

    private Provider<DownloadBitRateContract.Presenter> downloadBitratePresenterProvider2;

    private Provider<StreamingBitRateContract.Presenter> streamingBitratePresenterProvider2;

    // Declared apart from the other factory fields but used the same way: initialize assigns it
    // and immediately wraps it into streamingBitratePresenterProvider2. Field declaration order
    // has no effect on setup; only the statement order inside initialize does.
    private StreamingBitRatePresenter_Factory streamingBitRatePresenterProvider;

    private Provider<StaticTextContract.Presenter> staticTextPresenterProvider2;

    private StaticTextPresenter_Factory staticTextPresenterProvider;

    // The name is spelled Satic as it stands. It holds the cached StaticTextUseCase shared by the
    // static text presenter, the FAQ presenter, StaticTextFragment and getStaticTextUseCase.
    private Provider<StaticTextUseCase> providesSaticTextUseCaseProvider;

    private Provider<MyPurchasesContract.Presenter> bindMyPurchasesPresenterProvider;

    private Provider<ParentalControlUseCase> parentalControlUseCaseProvider;

    // Assigned in initialize2 as the bare factory cast to its interface, with no DoubleCheck
    // around it. It is the one presenter binding here whose get() builds a fresh object each time.
    private Provider<DeepLinksContract.Presenter> bindDeepLinksPresenterProvider;

    private Provider<PasswordRecoveryContract.Presenter> passwordRecoveryPresenterProvider2;

    private Provider<OtpEnterContract.Presenter> otpEnterPresenterProvider2;

    private Provider<PasswordRecoverySuccessContract.Presenter> passwordRecoverySuccessPresenterProvider2;

    private Provider<FaqContract.Presenter> faqPresenterProvider2;

    private Provider<NavigationContract.Presenter> bindNavigationPresenterProvider;

    private Provider<SplashContract.Presenter> bindSplashPresenterProvider;

    // One BitrateManager per component. It is built from the VanillaApplication and
    // PreferencesManager providers and is passed to media settings, both player API docs,
    // SettingsFragment and ContentDetailPresenter.
    private Provider<BitrateManager> provideBitrateManagerProvider;

    private Provider<NetpolUseCase> providesNetpolUseCaseProvider;

    private Provider<DownloadQueue> providesDownloadQueueProvider;

    private Provider<DownloadController> providesDownloadControllerProvider;

    private Provider<DownloadProgressHandler> providesDownloadProgressHandlerProvider;

    private Provider<ComposerUseCase> providesComposerUseCaseProvider;

    // The first AVSPlayerApiDoc singleton, returned by the getter whose name starts getOrca. It is
    // created from application, media settings, logging, event use case, bitrate manager, netpol
    // use case and network service, and is a different object from
    // providesAvsBitmovinPlayerApiDocProvider.
    private Provider<AVSPlayerApiDoc> providesAvsPlayerApiDocProvider;

    private Provider<NetpolPackBalanceUseCase> providesNetpolPackBalanceUseCaseProvider;

    private Provider<WebPurchaseUseCase> providesWebPurchaseUseCaseProvider;

    private Provider<CollectionsUseCase> providesCollectionsUseCaseProvider;

    private Provider<AppVersionVerificationUseCase> providesVersionVerificationUseCaseProvider;

    private Provider<PushDownloadsUseCase> providesPushDownloadsUseCaseProvider;

    // Held for the same wrap-and-cache step as the other factories. getSharePresenter does not
    // read it and calls the factory's static constructor method instead.
    private SharePresenter_Factory sharePresenterProvider;

    private SearchRepository_Factory searchRepositoryProvider;

    // Only Builder.build() calls this, after the required inputs are checked, so every builder
    // field is non-null here. initialize must run first because initialize2 passes providers that
    // initialize creates, such as content service, request factory, locale, authentication and
    // static text use cases. Reversed, those arguments would be null when the initialize2
    // factories are created.
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
        initialize2(builder);
    }

    // Builds a new SharePresenter on every call instead of reading sharePresenterProvider2. Each
    // ContentDetailPresenter therefore gets its own SharePresenter, while ShareActivity gets the
    // single cached one. The feature toggles passed in are still the cached instance, and a null
    // ConfigManager from AvsComponent throws NullPointerException here.
    private SharePresenter getSharePresenter() {
        return SharePresenter_Factory.newSharePresenter(Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"), providesFeatureTogglesUseCaseProvider.get());
    }

    private void initialize(final Builder builder) {
        // Wrapper providers only store the AvsComponent reference when constructed, so this line
        // and the similar ones below do not call AvsComponent yet; the first call happens when
        // some factory builds an object that needs the wrapped value.
        this.getApplicationProvider = new ApplicationProvider(builder.avsComponent);
        this.getConfigManagerProvider = new ConfigManagerProvider(builder.avsComponent);
        // DoubleCheck.provider wraps the factory so the first get() creates the PreferencesManager
        // and every later get() returns that same object, even if two threads ask at once. Most
        // application-level providers below are wrapped the same way, which makes them singletons
        // per component instance.
        this.providesPreferencesManagerProvider = DoubleCheck.provider(BaseContextModule_ProvidesPreferencesManagerFactory.create(builder.baseContextModule));
        this.getUserBoProvider = new UserBoProvider(builder.avsComponent);
        // Two providers are created in one statement: the VanillaApplication provider is assigned
        // inline and passed, together with preferences, to the bitrate factory. Moving this
        // statement below any line that reads providesVanillaApplicationProvider would give that
        // line's factory a null field value instead of a provider.
        this.provideBitrateManagerProvider = DoubleCheck.provider(BitrateModule_ProvideBitrateManagerFactory.create(this.providesVanillaApplicationProvider = DoubleCheck.provider(AppModule_ProvidesVanillaApplicationFactory.create(builder.appModule)), this.providesPreferencesManagerProvider));
        this.getRetrofitHttpManagerProvider = new RetrofitHttpManagerProvider(builder.avsComponent);
        // Creating a NetModule service factory only records the retrofit wrapper; the retrofit
        // manager is first fetched from AvsComponent when the locale service is first requested.
        this.providesLocaleServiceProvider = DoubleCheck.provider(NetModule_ProvidesLocaleServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        this.getRequestFactoryProvider = new RequestFactoryProvider(builder.avsComponent);
        this.providesAdsServiceProvider = DoubleCheck.provider(NetModule_ProvidesAdsServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        // The ad use case is built from five providers, all assigned above. Because it is cached,
        // those inputs are consulted once, when the ad use case is first requested, and not again
        // on later requests.
        this.providesAdUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesAdUseCaseFactory.create(this.getUserBoProvider, this.providesPreferencesManagerProvider, this.getConfigManagerProvider, this.providesAdsServiceProvider, this.getRequestFactoryProvider));
        // The environments manager takes the ad use case, the locale use case takes the
        // environments manager, and feature toggles take both, giving the required order ad,
        // environments, locale, feature toggles. Reordering these statements would hand a later
        // factory a null provider.
        this.providesEnvironmentsManagerProvider = DoubleCheck.provider(NetModule_ProvidesEnvironmentsManagerFactory.create(builder.netModule, this.providesVanillaApplicationProvider, this.getUserBoProvider, this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.providesAdUseCaseProvider, this.getRequestFactoryProvider));
        this.providesLocaleUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesLocaleUseCaseFactory.create(this.providesVanillaApplicationProvider, this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.getUserBoProvider, this.providesLocaleServiceProvider, this.getRequestFactoryProvider, this.providesEnvironmentsManagerProvider));
        this.providesFeatureTogglesUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesFeatureTogglesUseCaseFactory.create(this.providesVanillaApplicationProvider, this.providesLocaleUseCaseProvider, this.providesLocaleServiceProvider, this.providesEnvironmentsManagerProvider, this.providesAdUseCaseProvider));
        // Media settings needs the bitrate manager and feature toggles, which is why those two are
        // created earlier even though their own inputs are unrelated to downloads.
        this.providesMediaSettingsProvider = DoubleCheck.provider(DownloadModule_ProvidesMediaSettingsProviderFactory.create(builder.downloadModule, this.getApplicationProvider, this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.getUserBoProvider, this.provideBitrateManagerProvider, this.providesFeatureTogglesUseCaseProvider));
        this.getNetworkServiceProvider = new NetworkServiceProvider(builder.avsComponent);
        this.providesBatteryServiceProvider = DoubleCheck.provider(DownloadModule_ProvidesBatteryServiceFactory.create(builder.downloadModule, this.getApplicationProvider));
        // The download queue depends on the battery service created on the previous line and on
        // the network service wrapper; the queue is later shared by netpol, download manager,
        // composer use case, push downloads and getDownloadQueue.
        this.providesDownloadQueueProvider = DoubleCheck.provider(DownloadModule_ProvidesDownloadQueueFactory.create(builder.downloadModule, this.getApplicationProvider, this.getNetworkServiceProvider, this.providesBatteryServiceProvider));
        this.providesLocalBroadcastManagerProvider = DoubleCheck.provider(AppModule_ProvidesLocalBroadcastManagerFactory.create(builder.appModule));
        this.getEventUseCaseProvider = new EventUseCaseProvider(builder.avsComponent);
        // Netpol is built from eight providers, among them media settings, the download queue and
        // the environments manager. It has to exist before the download manager, both player API
        // docs, media use case and netpol pack balance, which all take it.
        this.providesNetpolUseCaseProvider = DoubleCheck.provider(DownloadModule_ProvidesNetpolUseCaseFactory.create(builder.downloadModule, this.getApplicationProvider, this.providesLocalBroadcastManagerProvider, this.providesMediaSettingsProvider, this.getEventUseCaseProvider, this.providesDownloadQueueProvider, this.getNetworkServiceProvider, this.providesPreferencesManagerProvider, this.providesEnvironmentsManagerProvider));
        // The download manager combines media settings, queue, netpol, network and battery. It is
        // later reused by the download controller, media use case, DownloadService and
        // getDownloadManager, so all of them work with one manager.
        this.providesDownloadManagerProvider = DoubleCheck.provider(DownloadModule_ProvidesDownloadManagerFactory.create(builder.downloadModule, this.getApplicationProvider, this.providesMediaSettingsProvider, this.providesDownloadQueueProvider, this.providesNetpolUseCaseProvider, this.getNetworkServiceProvider, this.providesBatteryServiceProvider));
        this.getSchedulerProvider = DoubleCheck.provider(AppModule_GetSchedulerProviderFactory.create(builder.appModule));
        this.providesContentServiceProvider = DoubleCheck.provider(NetModule_ProvidesContentServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        this.getSessionBoProvider = new SessionBoProvider(builder.avsComponent);
        // Content repository, then content use case, then download controller form a chain. The
        // content use case also needs the locale use case created earlier, and the download
        // controller takes twelve providers including both of those.
        this.providesContentRepositoryProvider = DoubleCheck.provider(UseCasesModule_ProvidesContentRepositoryFactory.create(this.providesContentServiceProvider, this.getRequestFactoryProvider));
        this.providesContentUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesContentUseCaseFactory.create(this.providesContentRepositoryProvider, this.providesLocaleUseCaseProvider));
        this.providesDownloadControllerProvider = DoubleCheck.provider(DownloadModule_ProvidesDownloadControllerFactory.create(builder.downloadModule, this.getApplicationProvider, this.providesDownloadManagerProvider, this.getSchedulerProvider, this.providesContentServiceProvider, this.providesPreferencesManagerProvider, this.getConfigManagerProvider, this.getUserBoProvider, this.getSessionBoProvider, this.getEventUseCaseProvider, this.providesContentUseCaseProvider, this.providesLocaleUseCaseProvider, this.getRequestFactoryProvider));
        this.getLoggingManagerProvider = new LoggingManagerProvider(builder.avsComponent);
        // The progress handler needs the download controller from two lines above. GenericActivity
        // subclasses, NavigationDrawerActivity, PageListFragment and DownloadFragment all receive
        // this one handler.
        this.providesDownloadProgressHandlerProvider = DoubleCheck.provider(DownloadModule_ProvidesDownloadProgressHandlerFactory.create(builder.downloadModule, this.getApplicationProvider, this.providesDownloadControllerProvider, this.getLoggingManagerProvider, this.getNetworkServiceProvider, this.providesPreferencesManagerProvider, this.getEventUseCaseProvider));
        // The field is copied here only because the component getters, getSharePresenter and the
        // inject methods read it. The wrapper providers above take builder.avsComponent directly,
        // so they do not depend on this assignment.
        this.avsComponent = builder.avsComponent;
        this.providesSearchServiceProvider = DoubleCheck.provider(NetModule_ProvidesSearchServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        // The first player API doc takes seven providers plus the download module; the second one,
        // three lines below, takes the same seven and adds the session manager and user business
        // object wrappers.
        this.providesAvsPlayerApiDocProvider = DoubleCheck.provider(DownloadModule_ProvidesAvsPlayerApiDocFactory.create(builder.downloadModule, this.providesVanillaApplicationProvider, this.providesMediaSettingsProvider, this.getLoggingManagerProvider, this.getEventUseCaseProvider, this.provideBitrateManagerProvider, this.providesNetpolUseCaseProvider, this.getNetworkServiceProvider));
        this.getApiManagerProvider = new ApiManagerProvider(builder.avsComponent);
        this.getSessionManagerProvider = new SessionManagerProvider(builder.avsComponent);
        this.providesAvsBitmovinPlayerApiDocProvider = DoubleCheck.provider(DownloadModule_ProvidesAvsBitmovinPlayerApiDocFactory.create(builder.downloadModule, this.providesVanillaApplicationProvider, this.providesMediaSettingsProvider, this.getLoggingManagerProvider, this.getEventUseCaseProvider, this.provideBitrateManagerProvider, this.providesNetpolUseCaseProvider, this.getNetworkServiceProvider, this.getSessionManagerProvider, this.getUserBoProvider));
        // The SVOD packages use case needs the search service assigned a few lines earlier as well
        // as the content service and request factory.
        this.providesSvodPackagesUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesSvodPackagesUseCaseFactory.create(this.providesContentServiceProvider, this.providesSearchServiceProvider, this.getRequestFactoryProvider));
        this.providerImagesProvider = DoubleCheck.provider(NetModule_ProviderImagesProviderFactory.create(builder.netModule, this.providesVanillaApplicationProvider));
        this.getContentDiscoveryBoProvider = new ContentDiscoveryBoProvider(builder.avsComponent);
        // The collections use case combines the content discovery wrapper with the cached content
        // use case, so it sees the same content use case as the screens that receive it directly.
        this.providesCollectionsUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesCollectionsUseCaseFactory.create(this.getContentDiscoveryBoProvider, this.providesContentUseCaseProvider, this.getRequestFactoryProvider));
        // The implementation factory is kept in its own field, then cast and wrapped so the cached
        // provider is typed by the ParentalControlUseCase interface. The same two-step pattern
        // repeats for static text, splash, cast, media info, media use case, navigation and the
        // presenters that follow.
        this.parentalControlUseCaseImplProvider = ParentalControlUseCaseImpl_Factory.create(this.providesLocaleUseCaseProvider, this.providesEnvironmentsManagerProvider);
        this.parentalControlUseCaseProvider = DoubleCheck.provider((Provider) this.parentalControlUseCaseImplProvider);
        this.staticTextUseCaseImplProvider = StaticTextUseCaseImpl_Factory.create(this.getRequestFactoryProvider, this.providesLocaleServiceProvider);
        this.providesSaticTextUseCaseProvider = DoubleCheck.provider((Provider) this.staticTextUseCaseImplProvider);
        // The widest provider here: fourteen providers plus the download module, including the
        // download controller, progress handler and queue. All of them must already be assigned,
        // which is why push downloads is created after the whole download chain.
        this.providesPushDownloadsUseCaseProvider = DoubleCheck.provider(DownloadModule_ProvidesPushDownloadsUseCaseFactory.create(builder.downloadModule, this.getApplicationProvider, this.providesContentUseCaseProvider, this.providesFeatureTogglesUseCaseProvider, this.getSessionBoProvider, this.providesPreferencesManagerProvider, this.getRequestFactoryProvider, this.providesSearchServiceProvider, this.providesDownloadControllerProvider, this.providesDownloadProgressHandlerProvider, this.providesDownloadQueueProvider, this.providesLocaleUseCaseProvider, this.getUserBoProvider, this.getEventUseCaseProvider, this.getConfigManagerProvider));
        // The cached AppLanguageManager set on every activity whose inject method starts with the
        // BaseActivity injector; it comes from the base context module, so that module must be
        // supplied to the Builder.
        this.providesAppLocaleManagerProvider = DoubleCheck.provider(BaseContextModule_ProvidesAppLocaleManagerFactory.create(builder.baseContextModule));
        this.providesDeepLinksUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesDeepLinksUseCaseFactory.create(this.getRetrofitHttpManagerProvider));
        this.getComposerApiManagerProvider = new ComposerApiManagerProvider(builder.avsComponent);
        this.providesUpgradeServiceProvider = DoubleCheck.provider(NetModule_ProvidesUpgradeServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        // Version verification and the composer use case both have to exist before the splash
        // presenter factory on the following lines, which takes them among its thirteen providers.
        this.providesVersionVerificationUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesVersionVerificationUseCaseFactory.create(this.providesUpgradeServiceProvider, this.getConfigManagerProvider));
        this.providesComposerUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesComposerUseCaseFactory.create(this.getUserBoProvider, this.providesPreferencesManagerProvider, this.getComposerApiManagerProvider, this.providesDownloadQueueProvider, this.getRequestFactoryProvider));
        // The splash presenter takes thirteen providers, the same thirteen in the same order that
        // initialize2 gives the deep links presenter. The splash binding is then cached, while the
        // deep links one is not.
        this.splashPresenterProvider = SplashPresenter_Factory.create(this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.getUserBoProvider, this.getComposerApiManagerProvider, this.getLoggingManagerProvider, this.getSchedulerProvider, this.providesVersionVerificationUseCaseProvider, this.providesComposerUseCaseProvider, this.getApiManagerProvider, this.getNetworkServiceProvider, this.getRequestFactoryProvider, this.providesLocaleUseCaseProvider, this.providesFeatureTogglesUseCaseProvider);
        this.bindSplashPresenterProvider = DoubleCheck.provider((Provider) this.splashPresenterProvider);
        // Cast setup is a chain: cast context, then media info, then the cast use case that takes
        // both cached providers. The cast use case in turn feeds the navigation presenter, media
        // use case and player container presenter, so it must come before them.
        this.castContextProviderImplProvider = CastContextProviderImpl_Factory.create(this.providesVanillaApplicationProvider);
        this.castContextProvider = DoubleCheck.provider((Provider) this.castContextProviderImplProvider);
        this.mediaInfoProviderImplProvider = MediaInfoProviderImpl_Factory.create(this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.providesMediaSettingsProvider, this.getRequestFactoryProvider, this.providesAdUseCaseProvider);
        this.mediaInfoProvider = DoubleCheck.provider((Provider) this.mediaInfoProviderImplProvider);
        this.castUseCaseImplProvider = CastUseCaseImpl_Factory.create(this.castContextProvider, this.providesPreferencesManagerProvider, this.mediaInfoProvider, this.providesAdUseCaseProvider, this.providesContentUseCaseProvider, this.providesFeatureTogglesUseCaseProvider, this.getUserBoProvider, this.providesLocaleUseCaseProvider);
        this.castUseCaseProvider = DoubleCheck.provider((Provider) this.castUseCaseImplProvider);
        this.navigationPresenterProvider = NavigationPresenter_Factory.create(this.providesComposerUseCaseProvider, this.castUseCaseProvider, this.getNetworkServiceProvider, this.providesLocaleUseCaseProvider, this.getConfigManagerProvider);
        this.bindNavigationPresenterProvider = DoubleCheck.provider((Provider) this.navigationPresenterProvider);
        this.providesScheduledEventsSourceProvider = DoubleCheck.provider(AppModule_ProvidesScheduledEventsSourceFactory.create(builder.appModule));
        // Authentication is cached and shared by the password recovery, OTP and recovery-success
        // presenters, bundle detail, NavigationDrawerActivity, LoginPresenter,
        // RegisterUserPresenter, OnNowManager and ContentDetailActivity.
        this.providesAuthenticationUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesAuthenticationUseCaseFactory.create(this.providesVanillaApplicationProvider, this.getRequestFactoryProvider, this.getUserBoProvider));
        this.providesSessionServiceProvider = DoubleCheck.provider(NetModule_ProvidesSessionServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        this.providesSessionUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesSessionUseCaseFactory.create(this.providesSessionServiceProvider, this.getConfigManagerProvider));
        // Device registration needs the session use case, which in turn needs the session service
        // built from the retrofit wrapper on the lines just above.
        this.deviceRegistrationPresenterProvider = DeviceRegistrationPresenter_Factory.create(this.getUserBoProvider, this.providesPreferencesManagerProvider, this.providesSessionUseCaseProvider, this.getRequestFactoryProvider);
        this.deviceRegistrationPresenterProvider2 = DoubleCheck.provider((Provider) this.deviceRegistrationPresenterProvider);
        this.localePresenterProvider = LocalePresenter_Factory.create(this.providesLocaleUseCaseProvider);
        this.localePresenterProvider2 = DoubleCheck.provider((Provider) this.localePresenterProvider);
        this.getContentBoProvider = new ContentBoProvider(builder.avsComponent);
        this.getLiveChannelBoProvider = new LiveChannelBoProvider(builder.avsComponent);
        // The media use case takes twelve providers, including the download manager, cast use case
        // and netpol. It is injected into many screens, and because it is cached, all of them and
        // OnNowManager share one instance.
        this.mediaUseCaseImplProvider = MediaUseCaseImpl_Factory.create(this.providesVanillaApplicationProvider, this.getContentBoProvider, this.getLiveChannelBoProvider, this.providesContentServiceProvider, this.providesPreferencesManagerProvider, this.providesDownloadManagerProvider, this.providesAdUseCaseProvider, this.castUseCaseProvider, this.providesContentUseCaseProvider, this.getConfigManagerProvider, this.providesNetpolUseCaseProvider, this.getRequestFactoryProvider);
        this.bindMediaUseCaseProvider = DoubleCheck.provider((Provider) this.mediaUseCaseImplProvider);
        // This single cached presenter is injected into both PlayerContainerActivity and
        // PostCastActivity, so the two screens work with the same presenter object.
        this.playerContainerPresenterProvider = PlayerContainerPresenter_Factory.create(this.castUseCaseProvider);
        this.bindPlayerContainerPresenterProvider = DoubleCheck.provider((Provider) this.playerContainerPresenterProvider);
        this.providesRecommendationsUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesRecommendationsUseCaseFactory.create(this.providesSearchServiceProvider, this.getRequestFactoryProvider));
        // The purchase flow controller exists only to feed the bundle detail presenter created
        // next; nothing else in this component reads it.
        this.providesPurchaseFlowControllerProvider = DoubleCheck.provider(UseCasesModule_ProvidesPurchaseFlowControllerFactory.create(this.getUserBoProvider, this.providesContentServiceProvider, this.getConfigManagerProvider, this.getRetrofitHttpManagerProvider, this.getRequestFactoryProvider));
        this.bundleDetailPresenterProvider = BundleDetailPresenter_Factory.create(this.getUserBoProvider, this.providesCollectionsUseCaseProvider, this.providesPurchaseFlowControllerProvider, this.providesAuthenticationUseCaseProvider);
        this.bindPresenterProvider = DoubleCheck.provider((Provider) this.bundleDetailPresenterProvider);
        this.sharePresenterProvider = SharePresenter_Factory.create(this.getConfigManagerProvider, this.providesFeatureTogglesUseCaseProvider);
        this.sharePresenterProvider2 = DoubleCheck.provider((Provider) this.sharePresenterProvider);
        // Favourites service, then data source, then presenter. The cached data source is also
        // handed to ContentDetailPresenter, so favourites screens and content details use the same
        // data source.
        this.providesFavouritesServiceProvider = DoubleCheck.provider(NetModule_ProvidesFavouritesServiceFactory.create(builder.netModule, this.getRetrofitHttpManagerProvider));
        this.providesDataSourceProvider = DoubleCheck.provider(DataSourceModule_ProvidesDataSourceFactory.create(this.providesFavouritesServiceProvider, this.getRequestFactoryProvider));
        this.favouritePresenterProvider = FavouritePresenter_Factory.create(this.providesDataSourceProvider, this.getSchedulerProvider);
        this.favouritePresenterProvider2 = DoubleCheck.provider((Provider) this.favouritePresenterProvider);
        // Both bitrate presenters are built from preferences alone. Each is cached, so settings
        // chosen in one visit to the screen are handled by the same presenter object on the next
        // visit.
        this.downloadBitRatePresenterProvider = DownloadBitRatePresenter_Factory.create(this.providesPreferencesManagerProvider);
        this.downloadBitratePresenterProvider2 = DoubleCheck.provider((Provider) this.downloadBitRatePresenterProvider);
        this.streamingBitRatePresenterProvider = StreamingBitRatePresenter_Factory.create(this.providesPreferencesManagerProvider);
        this.streamingBitratePresenterProvider2 = DoubleCheck.provider((Provider) this.streamingBitRatePresenterProvider);
        // The static text presenter wraps the cached static text use case, so StaticTextFragment's
        // presenter and its directly injected use case refer to one use case object.
        this.staticTextPresenterProvider = StaticTextPresenter_Factory.create(this.providesSaticTextUseCaseProvider);
        this.staticTextPresenterProvider2 = DoubleCheck.provider((Provider) this.staticTextPresenterProvider);
        // The cached purchases presenter is injected into both MyPurchasesFragment and
        // MyPurchaseFragment, so the two fragments share it.
        this.myPurchasesPresenterProvider = MyPurchasesPresenter_Factory.create(this.providesContentUseCaseProvider, this.getSchedulerProvider, this.providesLocaleUseCaseProvider);
        this.bindMyPurchasesPresenterProvider = DoubleCheck.provider((Provider) this.myPurchasesPresenterProvider);
        this.providesNetpolPackBalanceUseCaseProvider = DoubleCheck.provider(DownloadModule_ProvidesNetpolPackBalanceUseCaseFactory.create(builder.downloadModule, this.providesNetpolUseCaseProvider));
        // The syncback configuration needs only the VanillaApplication provider. The syncback
        // manager built from it on the next line is read only by PlayerParentLiveFragment's
        // injection.
        this.providesSyncbackConfigurationProvider = DoubleCheck.provider(SyncModule_ProvidesSyncbackConfigurationProviderFactory.create(builder.syncModule, this.providesVanillaApplicationProvider));
        this.providesSyncbackManagerProvider = DoubleCheck.provider(SyncModule_ProvidesSyncbackManagerFactory.create(builder.syncModule, this.providesSyncbackConfigurationProvider));
        // The search repository factory is stored before being wrapped, mirroring the
        // implementation-factory pattern above; the cached result is the SearchDataSource used by
        // the tablet player and post-VOD fragments.
        this.searchRepositoryProvider = SearchRepository_Factory.create(this.providesSearchServiceProvider, this.getRequestFactoryProvider);
        this.bindsSearchRepositoryProvider = DoubleCheck.provider((Provider) this.searchRepositoryProvider);
        // Web purchase needs config, preferences and request factory; its cached instance is
        // injected into ContentDetailPresenter and OnNowFragment.
        this.webPurchaseUseCaseImplProvider = WebPurchaseUseCaseImpl_Factory.create(this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.getRequestFactoryProvider);
        this.providesWebPurchaseUseCaseProvider = DoubleCheck.provider((Provider) this.webPurchaseUseCaseImplProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final Builder builder) {
        // Relies on the content service and request factory created in initialize. The cached live
        // use case is shared by SvodPackageDetailPresenter and OnNowFragment.
        providesLiveUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidesLiveUseCaseFactory.create(this.providesContentServiceProvider, this.getRequestFactoryProvider));
        deepLinksPresenterProvider = DeepLinksPresenter_Factory.create(this.getConfigManagerProvider, this.providesPreferencesManagerProvider, this.getUserBoProvider, this.getComposerApiManagerProvider, this.getLoggingManagerProvider, this.getSchedulerProvider, this.providesVersionVerificationUseCaseProvider, this.providesComposerUseCaseProvider, this.getApiManagerProvider, this.getNetworkServiceProvider, this.getRequestFactoryProvider, this.providesLocaleUseCaseProvider, this.providesFeatureTogglesUseCaseProvider);
        // Kept as a plain cast of the factory rather than passed through DoubleCheck like the
        // neighbouring presenter bindings, so its get() constructs a presenter each time from the
        // thirteen providers listed just above.
        bindDeepLinksPresenterProvider = (Provider) this.deepLinksPresenterProvider;
        // The three login-recovery presenters all take the cached authentication use case from
        // initialize; each is cached in turn and read by the fragment of the same name.
        passwordRecoveryPresenterProvider = PasswordRecoveryPresenter_Factory.create(this.providesLocaleUseCaseProvider, this.providesAuthenticationUseCaseProvider);
        passwordRecoveryPresenterProvider2 = DoubleCheck.provider((Provider) this.passwordRecoveryPresenterProvider);
        otpEnterPresenterProvider = OtpEnterPresenter_Factory.create(this.providesAuthenticationUseCaseProvider);
        otpEnterPresenterProvider2 = DoubleCheck.provider((Provider) this.otpEnterPresenterProvider);
        passwordRecoverySuccessPresenterProvider = PasswordRecoverySuccessPresenter_Factory.create(this.providesAuthenticationUseCaseProvider);
        passwordRecoverySuccessPresenterProvider2 = DoubleCheck.provider((Provider) this.passwordRecoverySuccessPresenterProvider);
        // The FAQ presenter wraps the same cached static text use case as the static text
        // presenter, so both screens share it.
        faqPresenterProvider = FaqPresenter_Factory.create(this.providesSaticTextUseCaseProvider);
        faqPresenterProvider2 = DoubleCheck.provider((Provider) this.faqPresenterProvider);
    }

    // Entry point for creating a component. The Builder's constructor is private, so this method
    // is the only way to obtain one.
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DownloadController getDownloadController() {
        // Returns the cached controller. The first call anywhere, whether through this getter or
        // an inject method, creates it, and every later caller receives the same object.
        return DaggerAppComponent.this.providesDownloadControllerProvider.get();
    }

    @Override
    public DownloadQueue getDownloadQueue() {
        // The cached queue returned here is the same instance the download manager, netpol,
        // composer use case and push downloads were built with.
        return DaggerAppComponent.this.providesDownloadQueueProvider.get();
    }

    @Override
    public DownloadProgressHandler getDownloadProgressHandler() {
        return DaggerAppComponent.this.providesDownloadProgressHandlerProvider.get();
    }

    @Override
    public IMediaSettingsProvider getMediaSettingsProvider() {
        // The same cached media settings that were passed to netpol, the download manager, both
        // player API docs and the media use case.
        return DaggerAppComponent.this.providesMediaSettingsProvider.get();
    }

    @Override
    public DownloadManager getDownloadManager() {
        return DaggerAppComponent.this.providesDownloadManagerProvider.get();
    }

    @Override
    public UserBO getUserBO() {
        // Unlike the cached getters, this asks AvsComponent on every call. If AvsComponent returns
        // null it throws NullPointerException with the message shown, so callers never receive
        // null.
        return Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ContentDiscoveryBO getContentDiscoveryBo() {
        return Preconditions.checkNotNull(avsComponent.getContentDiscoveryBo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreferencesManager getPreferencesManager() {
        return DaggerAppComponent.this.providesPreferencesManagerProvider.get();
    }

    @Override
    public ConfigManager getConfigManager() {
        // Asks AvsComponent afresh on each call. Every ConfigManager given out by this component,
        // whether directly, through the wrapper or through an inject method, passes the same null
        // check.
        return Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoggingManager getLoggingManager() {
        return Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SearchService getSearchService() {
        return DaggerAppComponent.this.providesSearchServiceProvider.get();
    }

    @Override
    public AVSPlayerApiDoc getOrcaPlayer() {
        // Returns the seven-input player API doc; the getter below returns the nine-input one.
        // They are distinct cached objects, so state held by one is not visible through the other.
        return DaggerAppComponent.this.providesAvsPlayerApiDocProvider.get();
    }

    @Override
    public AVSPlayerApiDoc getBitmovinPlayer() {
        return DaggerAppComponent.this.providesAvsBitmovinPlayerApiDocProvider.get();
    }

    @Override
    public SchedulerProvider getSchedulerProvider() {
        // Returns the one cached SchedulerProvider, the same object handed to every presenter and
        // fragment that is injected with one.
        return DaggerAppComponent.this.getSchedulerProvider.get();
    }

    @Override
    public SvodPackagesUseCase getSvodPackagesUseCase() {
        return DaggerAppComponent.this.providesSvodPackagesUseCaseProvider.get();
    }

    @Override
    public PosterImagesProvider getPosterImagesProvider() {
        return DaggerAppComponent.this.providerImagesProvider.get();
    }

    @Override
    public AdUseCase getAdUseCase() {
        return DaggerAppComponent.this.providesAdUseCaseProvider.get();
    }

    @Override
    public CollectionsUseCase getCollectionsUseCase() {
        return DaggerAppComponent.this.providesCollectionsUseCaseProvider.get();
    }

    @Override
    public ParentalControlUseCase getParentalControlUseCase() {
        // Returns the cached parental control use case, the same instance given to
        // ContentDetailPresenter and ProgramDetailDialogFragment.
        return DaggerAppComponent.this.parentalControlUseCaseProvider.get();
    }

    @Override
    public FeatureTogglesUseCase getFeatureTogglesUseCase() {
        return DaggerAppComponent.this.providesFeatureTogglesUseCaseProvider.get();
    }

    @Override
    public LocaleUseCase getLocaleUseCase() {
        return DaggerAppComponent.this.providesLocaleUseCaseProvider.get();
    }

    @Override
    public StaticTextUseCase getStaticTextUseCase() {
        // Returns the use case through the field whose name is spelled Satic; it is the same
        // instance the static text and FAQ presenters hold.
        return DaggerAppComponent.this.providesSaticTextUseCaseProvider.get();
    }

    @Override
    public PushDownloadsUseCase getPushDownloadsUseCase() {
        return DaggerAppComponent.this.providesPushDownloadsUseCaseProvider.get();
    }

    // Java chooses among these inject overloads by the argument's declared type. A subclass passed
    // as a plain BaseActivity receives only the language manager, and its other members stay
    // unset.
    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    @Override
    public DeepLinksUseCase getDeepLinksUseCase() {
        // Returns the cached deep links use case built from the retrofit wrapper;
        // NavigationDrawerActivity, PageListFragment, OnNowFragment, ContentDetailPresenter,
        // ContentDetailActivity and MessagingService all hold this same instance.
        return DaggerAppComponent.this.providesDeepLinksUseCaseProvider.get();
    }

    @Override
    public void inject(GenericActivity activity) {
        injectGenericActivity(activity);
    }

    @Override
    public void inject(BuyVoucherActivity activity) {
        injectBuyVoucherActivity(activity);
    }

    @Override
    public void inject(TuneInActivity activity) {
        injectTuneInActivity(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    @Override
    public void inject(NavigationDrawerActivity activity) {
        injectNavigationDrawerActivity(activity);
    }

    @Override
    public void inject(DeviceRegistrationActivity activity) {
        injectDeviceRegistrationActivity(activity);
    }

    @Override
    public void inject(LocalePresenter instance) {
    }

    @Override
    public void inject(InitEnvironmentActivity activity) {
        injectInitEnvironmentActivity(activity);
    }

    @Override
    public void inject(LocaleActivity activity) {
        injectLocaleActivity(activity);
    }

    @Override
    public void inject(RateActivity activity) {
        injectRateActivity(activity);
    }

    @Override
    public void inject(PlayerContainerActivity activity) {
        injectPlayerContainerActivity(activity);
    }

    @Override
    public void inject(GridPageActivity activity) {
        injectGridPageActivity(activity);
    }

    @Override
    public void inject(SearchAllResultsActivity activity) {
        injectSearchAllResultsActivity(activity);
    }

    @Override
    public void inject(BundleDetailActivity activity) {
        injectBundleDetailActivity(activity);
    }

    @Override
    public void inject(ShareActivity activity) {
        injectShareActivity(activity);
    }

    @Override
    public void inject(FavouriteActivity activity) {
        injectFavouriteActivity(activity);
    }

    @Override
    public void inject(DownloadBitRateActivity activity) {
        injectDownloadBitRateActivity(activity);
    }

    @Override
    public void inject(StreamingBitRateActivity activity) {
        injectStreamingBitRateActivity(activity);
    }

    @Override
    public void inject(StaticTextFragment fragment) {
        injectStaticTextFragment(fragment);
    }

    @Override
    public void inject(MyPurchasesFragment fragment) {
        injectMyPurchasesFragment(fragment);
    }

    @Override
    public void inject(MyPurchaseFragment fragment) {
        injectMyPurchaseFragment(fragment);
    }

    @Override
    public void inject(ContentFilterFragment fragment) {
        injectContentFilterFragment(fragment);
    }

    @Override
    public void inject(RegisterUserTermsFragment fragment) {
        injectRegisterUserTermsFragment(fragment);
    }

    @Override
    public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
    }

    @Override
    public void inject(VideoPlayInstanceIdService videoPlayInstanceIdService) {

    }

    @Override
    public void inject(PageListFragment pageListFragment) {
        injectPageListFragment(pageListFragment);
    }

    @Override
    public void inject(MyFavouritesPresenter myFavouritesPresenter) {
        injectMyFavouritesPresenter(myFavouritesPresenter);
    }

    @Override
    public void inject(PlayerParentLiveFragment playerParentLiveFragment) {
        injectPlayerParentLiveFragment(playerParentLiveFragment);
    }

    @Override
    public void inject(PlayerParentFragment playerParentFragment) {
        injectPlayerParentFragment(playerParentFragment);
    }

    @Override
    public void inject(PlayerParentVODFragment playerParentFragment) {
        injectPlayerParentVODFragment(playerParentFragment);
    }

    @Override
    public void inject(DownloadFragment downloadFragment) {
        injectDownloadFragment(downloadFragment);
    }

    @Override
    public void inject(DownloadService service) {
        injectDownloadService(service);
    }

    @Override
    public void inject(BuyOptionDialogFragment fragment) {
        injectBuyOptionDialogFragment(fragment);
    }

    @Override
    public void inject(BuyInsertPinDialog dialog) {
        injectBuyInsertPinDialog(dialog);
    }

    @Override
    public void inject(ParentalControlDialogFragment fragment) {
        injectParentalControlDialogFragment(fragment);
    }

    @Override
    public void inject(TVGuideFragment fragment) {
        injectTVGuideFragment(fragment);
    }

    @Override
    public void inject(PlayerVODTabletFragment fragment) {
        injectPlayerVODTabletFragment(fragment);
    }

    @Override
    public void inject(PlayerBitmovinVODTabletFragment fragment) {
        injectPlayerBitmovinVODTabletFragment(fragment);
    }

    @Override
    public void inject(PostVODFragment fragment) {
        injectPostVODFragment(fragment);
    }

    @Override
    public void inject(PostSeasonFragment fragment) {
        injectPostSeasonFragment(fragment);
    }

    @Override
    public void inject(PostEpisodeFragment fragment) {
        injectPostEpisodeFragment(fragment);
    }

    @Override
    public void inject(TVGuideProgramsView view) {
        injectTVGuideProgramsView(view);
    }

    @Override
    public void inject(DrawerMenuAdapter adapter) {
        injectDrawerMenuAdapter(adapter);
    }

    @Override
    public void inject(LoginPresenter presenter) {
        injectLoginPresenter(presenter);
    }

    @Override
    public void inject(ContentDetailPresenter presenter) {
        injectContentDetailPresenter(presenter);
    }

    @Override
    public void inject(SvodPackageDetailPresenter presenter) {
        injectSvodPackageDetailPresenter(presenter);
    }

    @Override
    public void inject(BuyBundlePresenter presenter) {
        injectBuyBundlePresenter(presenter);
    }

    @Override
    public void inject(BuyBundleConfirmPresenter presenter) {
        injectBuyBundleConfirmPresenter(presenter);
    }

    @Override
    public void inject(BuyBundleConfirmFragment fragment) {
        injectBuyBundleConfirmFragment(fragment);
    }

    @Override
    public void inject(BundleBalancesPresenter presenter) {
        injectBundleBalancesPresenter(presenter);
    }

    @Override
    public void inject(MoreLikeThisInteractor interactor) {
        injectMoreLikeThisInteractor(interactor);
    }

    @Override
    public void inject(TrayInteractor interactor) {
        injectTrayInteractor(interactor);
    }

    @Override
    public void inject(RegisterUserPresenter presenter) {
        injectRegisterUserPresenter(presenter);
    }

    @Override
    public void inject(ChatPresenter presenter) {
        injectChatPresenter(presenter);
    }

    @Override
    public void inject(ProfilePresenter presenter) {
        injectProfilePresenter(presenter);
    }

    @Override
    public void inject(OnNowFragment fragment) {
        injectOnNowFragment(fragment);
    }

    @Override
    public void inject(DeepLinksTarget target) {
        injectDeepLinksTarget(target);
    }

    @Override
    public void inject(ExpandedControlsActivity activity) {
        injectExpandedControlsActivity(activity);
    }

    @Override
    public void inject(PostCastActivity activity) {
        injectPostCastActivity(activity);
    }

    @Override
    public void inject(OnNowManager onNowManager) {
        injectOnNowManager(onNowManager);
    }

    @Override
    public void inject(PinCodeInputFragment fragment) {}

    @Override
    public void inject(ProgramDetailDialogFragment fragment) { injectProgramDetailDialogFragment(fragment);}

    @Override
    public void inject(CountryOptionsDialogFragment countryOptionsDialogFragment) {

    }

    @Override
    public void inject(AllResultLiveAdapter adapter) {injectAllResultLiveAdapter(adapter);}

    @Override
    public void inject(SearchResultAdapter adapter) {injectSearchResultAdapter(adapter);}

    @Override
    public void inject(TimeBundleMessagePresenter presenter) {injectTimeBundleMessagePresenter(presenter);}

    @Override
    public void inject(AssetDataMessagePresenter presenter) {injectAssetDataMessagePresenter(presenter);}

    @Override
    public void inject(PrimeTimeBundleMessagePresenter presenter) {injectPrimeTimeBundleMessagePresenter(presenter);}

    @Override
    public void inject(PrimeTimePresenter presenter) {injectPrimeTimePresenter(presenter);}

    @Override
    public void inject(MessagingService presenter) {injectMessagingService(presenter);}

    @Override
    public void inject(EPGFragment fragment) {injectEPGFragment(fragment);}



    @Override
    public void inject(SearchConsumerActivity activity) {
        injectSearchConsumerActivity(activity);
    }

    @Override
    public void inject(ContentDetailActivity activity) {
        injectContentDetailActivity(activity);
    }

    @Override
    public void inject(SearchViewManager activity) {
        injectSearchViewManager(activity);
    }

    @Override
    public void inject(GenresMenu activity) {
        injectGenresMenu(activity);
    }

    @Override
    public void inject(ContentSectionMenu activity) {
        injectContentSectionMenu(activity);
    }

    @Override
    public void inject(AvsPresenterWallScreen presenter) {
        injectAvsPresenterWallScreen(presenter);
    }

    @Override
    public void inject(ServiceBlockedActivity activity) {
        injectServiceBlockedActivity(activity);
    }

    @Override
    public void inject(PasswordRecoveryFragment fragment) { injectPasswordRecoveryFragment(fragment); }

    @Override
    public void inject(CreateProfilePresenter presenter) { injectCreateProfilePresenter(presenter); }

    @Override
    public void inject(PrimeTimeBundleMessage message) { injectPrimeTimeBundleMessage(message);}

    @Override
    public void inject(OtpEnterFragment fragment) { injectOtpEnterFragment(fragment); }

    @Override
    public void inject(PasswordRecoverySuccessFragment fragment) { injectPasswordRecoverySuccessFragment(fragment); }

    @Override
    public void inject(FaqFragment fragment) { injectFaqFragment(fragment); }

    // Sets only the AppLanguageManager. The activity inject methods that begin with this call all
    // pass the same cached manager, so those activities share one.
    private BaseActivity injectBaseActivity(BaseActivity instance){
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        return instance;
    }

    // The BaseActivity injector accepts a GenericActivity because it takes the superclass. This
    // four-call prefix is repeated in each GenericActivity subclass method below, so a new
    // GenericActivity member must be added to each of those copies or the subclasses will not
    // receive it.
    private GenericActivity injectGenericActivity(GenericActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        return instance;
    }

    // After the shared prefix, the user and learn-action business objects are fetched from
    // AvsComponent at injection time. The learn-action object has no wrapper provider, so it is
    // always read straight from AvsComponent.
    private BuyVoucherActivity injectBuyVoucherActivity(BuyVoucherActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        BuyVoucherActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        BuyVoucherActivity_MembersInjector.injectLearnActionBO(instance, Preconditions.checkNotNull(avsComponent.getLearnActionBo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // The API manager is read from AvsComponent at injection time, while preferences come from the
    // component's cached PreferencesManager.
    private TuneInActivity injectTuneInActivity(TuneInActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        TuneInActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        TuneInActivity_MembersInjector.injectApiManager(instance, Preconditions.checkNotNull(avsComponent.getApiManager(), "Cannot return null from a non-@Nullable component method"));
        TuneInActivity_MembersInjector.injectPreferencesManager(instance, providesPreferencesManagerProvider.get());
        return instance;
    }

    // Gets only the BaseActivity member before its own fields. The network service and user
    // business object go through the wrapper providers, which apply the same null check as calling
    // AvsComponent directly.
    private SplashActivity injectSplashActivity(SplashActivity instance){
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        SplashActivity_MembersInjector.injectPresenter(instance, bindSplashPresenterProvider.get());
        SplashActivity_MembersInjector.injectNetworkService(instance, getNetworkServiceProvider.get());
        SplashActivity_MembersInjector.injectUserBO(instance, getUserBoProvider.get());
        return instance;
    }

    // The longest activity injection: BaseActivity, GenericActivity and SearchConsumerActivity
    // prefixes, then fifteen of its own members, twenty-two calls in all. The user business object
    // and the progress handler are each set twice, once per injector that declares them, and both
    // times the value comes from the same source.
    private NavigationDrawerActivity injectNavigationDrawerActivity(NavigationDrawerActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, getLoggingManagerProvider.get());
        SearchConsumerActivity_MembersInjector.injectUserBO(instance, getUserBoProvider.get());
        SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        NavigationDrawerActivity_MembersInjector.injectPresenter(instance, bindNavigationPresenterProvider.get());
        NavigationDrawerActivity_MembersInjector.injectPreferencesManager(instance, providesPreferencesManagerProvider.get());
        NavigationDrawerActivity_MembersInjector.injectEnvironmentsManager(instance, providesEnvironmentsManagerProvider.get());
        NavigationDrawerActivity_MembersInjector.injectUserBO(instance, getUserBoProvider.get());
        NavigationDrawerActivity_MembersInjector.injectSessionBO(instance, Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method"));
        NavigationDrawerActivity_MembersInjector.injectScheduledEventsSource(instance, providesScheduledEventsSourceProvider.get());
        NavigationDrawerActivity_MembersInjector.injectProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        NavigationDrawerActivity_MembersInjector.injectDeepLinksUseCase(instance, providesDeepLinksUseCaseProvider.get());
        NavigationDrawerActivity_MembersInjector.injectMediaSettingsProvider(instance, providesMediaSettingsProvider.get());
        NavigationDrawerActivity_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        NavigationDrawerActivity_MembersInjector.injectConfigManager(instance, getConfigManagerProvider.get());
        NavigationDrawerActivity_MembersInjector.injectRequestFactory(instance, getRequestFactoryProvider.get());
        NavigationDrawerActivity_MembersInjector.injectAuthenticationUseCase(instance, providesAuthenticationUseCaseProvider.get());
        NavigationDrawerActivity_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        // A fresh UserUIMode is constructed on every injection rather than taken from a provider.
        // This activity, GridPageActivity, PageListFragment and ContentDetailActivity therefore
        // each hold their own instance, and changes to one are not seen by the others.
        NavigationDrawerActivity_MembersInjector.injectUserUiMode(instance, new UserUIMode());
        return instance;
    }

    // After the GenericActivity prefix, only the cached device registration presenter is set, so a
    // recreated registration screen continues with the same presenter.
    private DeviceRegistrationActivity injectDeviceRegistrationActivity(DeviceRegistrationActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        DeviceRegistrationActivity_MembersInjector.injectPresenter(instance, deviceRegistrationPresenterProvider2.get());
        return instance;
    }

    // Gets the language manager and the cached environments manager, the same one used by locale,
    // feature toggles, parental control and the settings screen.
    private InitEnvironmentActivity injectInitEnvironmentActivity(InitEnvironmentActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        InitEnvironmentActivity_MembersInjector.injectEnvironmentsManager(instance, providesEnvironmentsManagerProvider.get());
        return instance;
    }

    // The locale presenter is cached and built only from the cached locale use case.
    private LocaleActivity injectLocaleActivity(LocaleActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        LocaleActivity_MembersInjector.injectPresenter(instance, localePresenterProvider2.get());
        return instance;
    }

    // The content business object, learn-action object and request factory are all read from
    // AvsComponent at injection time rather than through the wrapper providers.
    private RateActivity injectRateActivity(RateActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        RateActivity_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        RateActivity_MembersInjector.injectLearnActionBO(instance, Preconditions.checkNotNull(avsComponent.getLearnActionBo(), "Cannot return null from a non-@Nullable component method"));
        RateActivity_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Gets the BaseActivity member but none of the GenericActivity ones. The media manager has no
    // wrapper provider and is always fetched straight from AvsComponent.
    private PlayerContainerActivity injectPlayerContainerActivity(PlayerContainerActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        PlayerContainerActivity_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PlayerContainerActivity_MembersInjector.injectMediaManager(instance, Preconditions.checkNotNull(avsComponent.getMediaManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerContainerActivity_MembersInjector.injectPresenter(instance, bindPlayerContainerPresenterProvider.get());
        PlayerContainerActivity_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Uses the same SearchConsumerActivity prefix as NavigationDrawerActivity but reads logging
    // and user from AvsComponent directly instead of through the wrappers; the result is
    // equivalent. The content use case is set twice, once per injector, with the same cached
    // object.
    private GridPageActivity injectGridPageActivity(GridPageActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        SearchConsumerActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        GridPageActivity_MembersInjector.injectComposerApiManager(instance, Preconditions.checkNotNull(avsComponent.getComposerApiManager(), "Cannot return null from a non-@Nullable component method"));
        GridPageActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        GridPageActivity_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        GridPageActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        GridPageActivity_MembersInjector.injectCollectionsUseCase(instance, providesCollectionsUseCaseProvider.get());
        GridPageActivity_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        GridPageActivity_MembersInjector.injectUserUiMode(instance,new UserUIMode());
        return instance;
    }

    // Skips the GenericActivity members and sets only the language manager and its own four
    // fields. The recommendations use case is the cached one also used by ContentDetailPresenter
    // and MoreLikeThisInteractor.
    private SearchAllResultsActivity injectSearchAllResultsActivity(SearchAllResultsActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        SearchAllResultsActivity_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        SearchAllResultsActivity_MembersInjector.injectRecommendationsUseCase(instance, providesRecommendationsUseCaseProvider.get());
        SearchAllResultsActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        SearchAllResultsActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        return instance;
    }

    // The images provider is set twice, once for GenericActivity and once for the bundle detail
    // field, both with the same cached provider. The bundle detail presenter is cached.
    private BundleDetailActivity injectBundleDetailActivity(BundleDetailActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        SearchConsumerActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        BundleDetailActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        BundleDetailActivity_MembersInjector.injectPresenter(instance, bindPresenterProvider.get());
        BundleDetailActivity_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        return instance;
    }

    // Receives the cached share presenter from sharePresenterProvider2, a different object from
    // the fresh presenter getSharePresenter builds for each ContentDetailPresenter.
    private ShareActivity injectShareActivity(ShareActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        ShareActivity_MembersInjector.injectPresenter(instance, sharePresenterProvider2.get());
        return instance;
    }

    // Receives the cached favourite presenter, whose data source is the same object
    // ContentDetailPresenter gets.
    private FavouriteActivity injectFavouriteActivity(FavouriteActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        FavouriteActivity_MembersInjector.injectPresenter(instance, favouritePresenterProvider2.get());
        return instance;
    }

    // Sets only the cached download bitrate presenter and calls no BaseActivity or GenericActivity
    // injector.
    private DownloadBitRateActivity injectDownloadBitRateActivity(DownloadBitRateActivity instance) {
        DownloadBitRateActivity_MembersInjector.injectPresenter(instance, downloadBitratePresenterProvider2.get());
        return instance;
    }

    // Sets only the cached streaming bitrate presenter, following the same single-member shape as
    // the download bitrate screen.
    private StreamingBitRateActivity injectStreamingBitRateActivity(StreamingBitRateActivity instance) {
        StreamingBitRateActivity_MembersInjector.injectPresenter(instance, streamingBitratePresenterProvider2.get());
        return instance;
    }

    // The presenter and the use case set here come from one cached StaticTextUseCase, since the
    // presenter factory was built on that same provider.
    private StaticTextFragment injectStaticTextFragment(StaticTextFragment instance) {
        StaticTextFragment_MembersInjector.injectPresenter(instance, staticTextPresenterProvider2.get());
        StaticTextFragment_MembersInjector.injectStaticTextUseCase(instance, providesSaticTextUseCaseProvider.get());
        return instance;
    }

    // The purchases presenter here is the cached instance also given to MyPurchaseFragment.
    private MyPurchasesFragment injectMyPurchasesFragment(MyPurchasesFragment instance) {
        MyPurchasesFragment_MembersInjector.injectPresenter(instance, bindMyPurchasesPresenterProvider.get());
        return instance;
    }

    // The BaseFragment injector sets the content discovery business object first, then the shared
    // purchases presenter.
    private MyPurchaseFragment injectMyPurchaseFragment(MyPurchaseFragment instance) {
        BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getContentDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        MyPurchaseFragment_MembersInjector.injectPresenter(instance, bindMyPurchasesPresenterProvider.get());
        return instance;
    }

    // The BaseFragment member comes first, then the user business object, both read from
    // AvsComponent at injection time.
    private ContentFilterFragment injectContentFilterFragment(ContentFilterFragment instance) {
        BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getContentDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        ContentFilterFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // The BaseFragment member comes first, then the ConfigManager fetched from AvsComponent.
    private RegisterUserTermsFragment injectRegisterUserTermsFragment(RegisterUserTermsFragment instance) {
        BaseFragment_MembersInjector.injectContentDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getContentDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        RegisterUserTermsFragment_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Nine members, mixing cached providers (environments, preferences, bitrate, ad, media
    // settings, feature toggles) with values read from AvsComponent at injection time (config,
    // user, event use case).
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectEnvironmentsManager(instance, providesEnvironmentsManagerProvider.get());
        SettingsFragment_MembersInjector.injectPreferencesManager(instance, providesPreferencesManagerProvider.get());
        SettingsFragment_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragment_MembersInjector.injectBitrateManager(instance, provideBitrateManagerProvider.get());
        SettingsFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragment_MembersInjector.injectAdUseCase(instance, providesAdUseCaseProvider.get());
        SettingsFragment_MembersInjector.injectMediaSettingsProvider(instance, providesMediaSettingsProvider.get());
        SettingsFragment_MembersInjector.injectFeatureTogglesUseCase(instance, providesFeatureTogglesUseCaseProvider.get());
        SettingsFragment_MembersInjector.injectEventUseCase(instance, Preconditions.checkNotNull(avsComponent.getEventUseCase(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Fourteen members, among them the cached media, content, collections, composer and netpol
    // pack balance use cases. It also gets its own new UserUIMode, not shared with any activity.
    private PageListFragment injectPageListFragment(PageListFragment instance) {
        PageListFragment_MembersInjector.injectScheduledEventsSource(instance, providesScheduledEventsSourceProvider.get());
        PageListFragment_MembersInjector.injectComposerUseCase(instance, providesComposerUseCaseProvider.get());
        PageListFragment_MembersInjector.injectAdUseCase(instance, providesAdUseCaseProvider.get());
        PageListFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        PageListFragment_MembersInjector.injectDeepLinksUseCase(instance, providesDeepLinksUseCaseProvider.get());
        PageListFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PageListFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        PageListFragment_MembersInjector.injectCollectionsUseCase(instance, providesCollectionsUseCaseProvider.get());
        PageListFragment_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        PageListFragment_MembersInjector.injectProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        PageListFragment_MembersInjector.injectNetworkService(instance, getNetworkServiceProvider.get());
        PageListFragment_MembersInjector.injectNetpolPackBalanceUseCase(instance,providesNetpolPackBalanceUseCaseProvider.get());
        PageListFragment_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        PageListFragment_MembersInjector.injectUserUiMode(instance,new UserUIMode());
        return instance;
    }

    // Gets the cached favourites and search services, the same services the data source, SVOD
    // packages and recommendations use cases were built with.
    private MyFavouritesPresenter injectMyFavouritesPresenter(MyFavouritesPresenter instance) {
        MyFavouritesPresenter_MembersInjector.injectFavouritesService(instance, providesFavouritesServiceProvider.get());
        MyFavouritesPresenter_MembersInjector.injectSearchService(instance, providesSearchServiceProvider.get());
        MyFavouritesPresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // The nine PlayerParentFragment calls are repeated as a prefix in five methods: this one, the
    // base fragment, VOD and both tablet fragments. A new PlayerParentFragment member must be
    // added to all five. This live variant adds syncback, two live-channel objects and the request
    // factory, thirteen calls in all.
    private PlayerParentLiveFragment injectPlayerParentLiveFragment(PlayerParentLiveFragment instance) {
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance, Preconditions.checkNotNull(avsComponent.getMediaManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        PlayerParentLiveFragment_MembersInjector.injectSyncbackManager(instance, providesSyncbackManagerProvider.get());
        PlayerParentLiveFragment_MembersInjector.injectLiveChannelDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentLiveFragment_MembersInjector.injectLiveChannelBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentLiveFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Sets just the nine PlayerParentFragment members; the media manager, content object, network
    // service and config are read from AvsComponent, and the rest come from cached providers.
    private PlayerParentFragment injectPlayerParentFragment(PlayerParentFragment instance) {
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance, Preconditions.checkNotNull(avsComponent.getMediaManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        return instance;
    }

    // The PlayerParentFragment prefix plus the session business object and the cached environments
    // manager, eleven calls in all.
    private PlayerParentVODFragment injectPlayerParentVODFragment(PlayerParentVODFragment instance) {
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance, Preconditions.checkNotNull(avsComponent.getMediaManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        PlayerParentVODFragment_MembersInjector.injectSessionBO(instance, Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentVODFragment_MembersInjector.injectEnvironmentsManager(instance, providesEnvironmentsManagerProvider.get());
        return instance;
    }

    // Gets the cached download controller and progress handler, the same objects the activities
    // and PageListFragment hold, so download state is observed through one controller.
    private DownloadFragment injectDownloadFragment(DownloadFragment instance) {
        DownloadFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        DownloadFragment_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        DownloadFragment_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        DownloadFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        DownloadFragment_MembersInjector.injectPreferencesManager(instance, providesPreferencesManagerProvider.get());
        DownloadFragment_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Gets the cached download manager, the same one the download controller and media use case
    // were built on.
    private DownloadService injectDownloadService(DownloadService instance){
        DownloadService_MembersInjector.injectDownloadManager(instance, providesDownloadManagerProvider.get());
        DownloadService_MembersInjector.injectPreferencesManager(instance, providesPreferencesManagerProvider.get());
        return instance;
    }

    // All four members are read from AvsComponent at injection time; nothing here comes from a
    // cached provider.
    private BuyOptionDialogFragment injectBuyOptionDialogFragment(BuyOptionDialogFragment instance) {
        BuyOptionDialogFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        BuyOptionDialogFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        BuyOptionDialogFragment_MembersInjector.injectLiveChannelBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelBo(), "Cannot return null from a non-@Nullable component method"));
        BuyOptionDialogFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Mixes values read from AvsComponent (user, request factory) with cached ones (content
    // service, preferences, scheduler).
    private BuyInsertPinDialog injectBuyInsertPinDialog(BuyInsertPinDialog instance) {
        BuyInsertPinDialog_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        BuyInsertPinDialog_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        BuyInsertPinDialog_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        BuyInsertPinDialog_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        BuyInsertPinDialog_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Gets the user business object from AvsComponent and the cached preferences.
    private ParentalControlDialogFragment injectParentalControlDialogFragment(ParentalControlDialogFragment instance) {
        ParentalControlDialogFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        ParentalControlDialogFragment_MembersInjector.injectPreferencesManager(instance, providesPreferencesManagerProvider.get());
        return instance;
    }

    // Gets the cached ad use case; the user, both live-channel objects and the request factory are
    // read from AvsComponent at injection time.
    private TVGuideFragment injectTVGuideFragment(TVGuideFragment instance) {
        TVGuideFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        TVGuideFragment_MembersInjector.injectAdUseCase(instance, providesAdUseCaseProvider.get());
        TVGuideFragment_MembersInjector.injectLiveChannelBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelBo(), "Cannot return null from a non-@Nullable component method"));
        TVGuideFragment_MembersInjector.injectLiveChannelDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        TVGuideFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Three layers: the PlayerParentFragment prefix, the two VOD members, then three tablet
    // members, fourteen calls. The scheduler and ConfigManager are each set twice by different
    // injectors, with the same cached scheduler and the same AvsComponent config source.
    private PlayerVODTabletFragment injectPlayerVODTabletFragment(PlayerVODTabletFragment instance) {
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance, Preconditions.checkNotNull(avsComponent.getMediaManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        PlayerParentVODFragment_MembersInjector.injectSessionBO(instance, Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentVODFragment_MembersInjector.injectEnvironmentsManager(instance, providesEnvironmentsManagerProvider.get());
        PlayerVODTabletFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerVODTabletFragment_MembersInjector.injectSearchDataSource(instance,bindsSearchRepositoryProvider.get());
        PlayerVODTabletFragment_MembersInjector.injectSchedulerProvider(instance,getSchedulerProvider.get());
        return instance;
    }

    // Same layering and fourteen calls as PlayerVODTabletFragment, using its own injector for the
    // last three members. It gets the same cached search data source and scheduler.
    private PlayerBitmovinVODTabletFragment injectPlayerBitmovinVODTabletFragment(PlayerBitmovinVODTabletFragment instance) {
        PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        PlayerParentFragment_MembersInjector.injectMediaManager(instance, Preconditions.checkNotNull(avsComponent.getMediaManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        PlayerParentVODFragment_MembersInjector.injectSessionBO(instance, Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method"));
        PlayerParentVODFragment_MembersInjector.injectEnvironmentsManager(instance, providesEnvironmentsManagerProvider.get());
        PlayerBitmovinVODTabletFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PlayerBitmovinVODTabletFragment_MembersInjector.injectSearchDataSource(instance,bindsSearchRepositoryProvider.get());
        PlayerBitmovinVODTabletFragment_MembersInjector.injectSchedulerProvider(instance,getSchedulerProvider.get());
        return instance;
    }

    // Eight members. Scheduler, search data source, media use case and images provider come from
    // cached providers; the three business objects and the request factory are read from
    // AvsComponent.
    private PostVODFragment injectPostVODFragment(PostVODFragment instance) {
        PostVODFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        PostVODFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PostVODFragment_MembersInjector.injectContentDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getContentDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        PostVODFragment_MembersInjector.injectSchedulerProvider(instance, DaggerAppComponent.this.getSchedulerProvider.get());
        PostVODFragment_MembersInjector.injectSearchDataSource(instance, DaggerAppComponent.this.bindsSearchRepositoryProvider.get());
        PostVODFragment_MembersInjector.injectMediaUseCase(instance, DaggerAppComponent.this.bindMediaUseCaseProvider.get());
        PostVODFragment_MembersInjector.injectImagesProvider(instance, DaggerAppComponent.this.providerImagesProvider.get());
        PostVODFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Gets content, request factory and config from AvsComponent and the cached content service
    // and media use case.
    private PostSeasonFragment injectPostSeasonFragment(PostSeasonFragment instance) {
        PostSeasonFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PostSeasonFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        PostSeasonFragment_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        PostSeasonFragment_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        PostSeasonFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        return instance;
    }

    // Gets the cached media use case and images provider along with content and request factory
    // from AvsComponent.
    private PostEpisodeFragment injectPostEpisodeFragment(PostEpisodeFragment instance) {
        PostEpisodeFragment_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        PostEpisodeFragment_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PostEpisodeFragment_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        PostEpisodeFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Reads the logging manager through AvsComponent's getAvaLoggingManager accessor, not the
    // getLoggingManager one used by every other logging injection in this component.
    private TVGuideProgramsView injectTVGuideProgramsView(TVGuideProgramsView instance) {
        TVGuideProgramsView_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getAvaLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // The locale use case and preferences are the cached instances; the user business object is
    // read from AvsComponent.
    private DrawerMenuAdapter injectDrawerMenuAdapter(DrawerMenuAdapter instance) {
        DrawerMenuAdapter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        DrawerMenuAdapter_MembersInjector.injectLocaleUseCase(instance, DaggerAppComponent.this.providesLocaleUseCaseProvider.get());
        DrawerMenuAdapter_MembersInjector.injectPreferencesManager(instance, DaggerAppComponent.this.providesPreferencesManagerProvider.get());
        return instance;
    }

    // Eleven members. RegisterUserPresenter's injection repeats this same list through the
    // LoginPresenter injector, so a new LoginPresenter member has to be added in both places.
    private LoginPresenter injectLoginPresenter(LoginPresenter instance){
        LoginPresenter_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        LoginPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectComposerUseCase(instance, providesComposerUseCaseProvider.get());
        LoginPresenter_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        LoginPresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        LoginPresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectApiManager(instance, Preconditions.checkNotNull(avsComponent.getApiManager(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        LoginPresenter_MembersInjector.injectAuthenticationUseCase(instance, providesAuthenticationUseCaseProvider.get());
        return instance;
    }

    // Twenty-eight members, the widest injection here. The share presenter is the one member built
    // fresh for each injection through getSharePresenter; all other application-level members are
    // cached providers shared with other screens.
    private ContentDetailPresenter injectContentDetailPresenter(ContentDetailPresenter instance){
        ContentDetailPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectContentBO(instance, Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectSessionBO(instance, Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectApiManager(instance, Preconditions.checkNotNull(avsComponent.getApiManager(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectRetrofitHttpManager(instance, Preconditions.checkNotNull(avsComponent.getRetrofitHttpManager(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        ContentDetailPresenter_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        ContentDetailPresenter_MembersInjector.injectFavouriteDataSource(instance, providesDataSourceProvider.get());
        ContentDetailPresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        ContentDetailPresenter_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        ContentDetailPresenter_MembersInjector.injectSvodPackagesUseCase(instance, providesSvodPackagesUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectRecommendationsUseCase(instance, providesRecommendationsUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectSharePresenter(instance, getSharePresenter());
        ContentDetailPresenter_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectAdUseCase(instance, providesAdUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectBitrateManager(instance, provideBitrateManagerProvider.get());
        ContentDetailPresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailPresenter_MembersInjector.injectFeatureToggle(instance, providesFeatureTogglesUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectParentalControlUseCase(instance, parentalControlUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectDeepLinksUseCase(instance, providesDeepLinksUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectComposerUseCase(instance, providesComposerUseCaseProvider.get());
        ContentDetailPresenter_MembersInjector.injectWebPurchaseUseCase(instance, providesWebPurchaseUseCaseProvider.get());
        return instance;
    }

    // The AvsPresenterWallScreen injector runs first for the images provider and user, then the
    // cached SVOD packages and live use cases are set.
    private SvodPackageDetailPresenter injectSvodPackageDetailPresenter(SvodPackageDetailPresenter instance){
        AvsPresenterWallScreen_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        AvsPresenterWallScreen_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        SvodPackageDetailPresenter_MembersInjector.injectSvodPackagesUseCase(instance, providesSvodPackagesUseCaseProvider.get());
        SvodPackageDetailPresenter_MembersInjector.injectLiveUseCase(instance, providesLiveUseCaseProvider.get());
        return instance;
    }

    // Mixes cached providers (content service, scheduler, media settings, content use case) with
    // network service, user and request factory read from AvsComponent.
    private BuyBundlePresenter injectBuyBundlePresenter(BuyBundlePresenter instance){
        BuyBundlePresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        BuyBundlePresenter_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        BuyBundlePresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        BuyBundlePresenter_MembersInjector.injectMediaSettingsProvider(instance, providesMediaSettingsProvider.get());
        BuyBundlePresenter_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        BuyBundlePresenter_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        BuyBundlePresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Gets the cached download controller and netpol use case, the same ones the download screens
    // and player fragments use.
    private BuyBundleConfirmPresenter injectBuyBundleConfirmPresenter(BuyBundleConfirmPresenter instance){
        BuyBundleConfirmPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        BuyBundleConfirmPresenter_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        BuyBundleConfirmPresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        BuyBundleConfirmPresenter_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        BuyBundleConfirmPresenter_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        BuyBundleConfirmPresenter_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        BuyBundleConfirmPresenter_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        BuyBundleConfirmPresenter_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        return instance;
    }

    // Sets only the ConfigManager from AvsComponent.
    private BuyBundleConfirmFragment injectBuyBundleConfirmFragment(BuyBundleConfirmFragment instance){
        BuyBundleConfirmFragment_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Eight members. Netpol, content service, scheduler, media settings and content use case are
    // cached; user, network service and request factory are read from AvsComponent.
    private BundleBalancesPresenter injectBundleBalancesPresenter(BundleBalancesPresenter instance){
        BundleBalancesPresenter_MembersInjector.injectNetpolUseCase(instance, providesNetpolUseCaseProvider.get());
        BundleBalancesPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        BundleBalancesPresenter_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        BundleBalancesPresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        BundleBalancesPresenter_MembersInjector.injectMediaSettingsProvider(instance, providesMediaSettingsProvider.get());
        BundleBalancesPresenter_MembersInjector.injectNetworkService(instance, Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method"));
        BundleBalancesPresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        BundleBalancesPresenter_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        return instance;
    }

    // Gets the cached recommendations use case shared with SearchAllResultsActivity and
    // ContentDetailPresenter.
    private MoreLikeThisInteractor injectMoreLikeThisInteractor(MoreLikeThisInteractor instance){
        MoreLikeThisInteractor_MembersInjector.injectRecommendationsUseCase(instance,providesRecommendationsUseCaseProvider.get());
        return instance;
    }

    // Both members are read from AvsComponent at injection time.
    private TrayInteractor injectTrayInteractor(TrayInteractor instance){
        TrayInteractor_MembersInjector.injectComposerApiManager(instance, Preconditions.checkNotNull(avsComponent.getComposerApiManager(), "Cannot return null from a non-@Nullable component method"));
        TrayInteractor_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Runs the eleven LoginPresenter calls first, then four of its own. User, request factory,
    // locale and authentication are each set twice by different injectors; each pair draws on the
    // same source, so both fields end up with matching values.
    private RegisterUserPresenter injectRegisterUserPresenter(RegisterUserPresenter instance){
        LoginPresenter_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        LoginPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectComposerUseCase(instance, providesComposerUseCaseProvider.get());
        LoginPresenter_MembersInjector.injectLoggingManager(instance, Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        LoginPresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        LoginPresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectApiManager(instance, Preconditions.checkNotNull(avsComponent.getApiManager(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenter_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        LoginPresenter_MembersInjector.injectAuthenticationUseCase(instance, providesAuthenticationUseCaseProvider.get());
        RegisterUserPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        RegisterUserPresenter_MembersInjector.injectRequestFactory(instance,Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        RegisterUserPresenter_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        RegisterUserPresenter_MembersInjector.injectAuthenticationUseCase(instance,providesAuthenticationUseCaseProvider.get());
        return instance;
    }

    // Both members come from AvsComponent; nothing cached is involved.
    private ChatPresenter injectChatPresenter(ChatPresenter instance){
        ChatPresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        ChatPresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Ten members. Scheduler, preferences, composer, content and locale use cases come from cached
    // providers; the rest are read from AvsComponent.
    private ProfilePresenter injectProfilePresenter(ProfilePresenter instance){
        ProfilePresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        ProfilePresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        ProfilePresenter_MembersInjector.injectSessionBO(instance, Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method"));
        ProfilePresenter_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        ProfilePresenter_MembersInjector.injectConfigManager(instance,Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        ProfilePresenter_MembersInjector.injectApiManager(instance,Preconditions.checkNotNull(avsComponent.getApiManager(), "Cannot return null from a non-@Nullable component method"));
        ProfilePresenter_MembersInjector.injectComposerUseCase(instance, providesComposerUseCaseProvider.get());
        ProfilePresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        ProfilePresenter_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        ProfilePresenter_MembersInjector.injectLocaleUseCase(instance, providesLocaleUseCaseProvider.get());
        return instance;
    }

    // Fourteen members. It shares the cached live use case with SvodPackageDetailPresenter and the
    // web purchase use case with ContentDetailPresenter.
    private OnNowFragment injectOnNowFragment(OnNowFragment instance){
        OnNowFragment_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        OnNowFragment_MembersInjector.injectLiveChannelDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        OnNowFragment_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        OnNowFragment_MembersInjector.injectContentService(instance, providesContentServiceProvider.get());
        OnNowFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        OnNowFragment_MembersInjector.injectLiveUseCase(instance, providesLiveUseCaseProvider.get());
        OnNowFragment_MembersInjector.injectComposerUseCase(instance, providesComposerUseCaseProvider.get());
        OnNowFragment_MembersInjector.injectPosterImagesProvider(instance, providerImagesProvider.get());
        OnNowFragment_MembersInjector.injectScheduledEventsSource(instance, providesScheduledEventsSourceProvider.get());
        OnNowFragment_MembersInjector.injectDeepLinksUseCase(instance, providesDeepLinksUseCaseProvider.get());
        OnNowFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        OnNowFragment_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        OnNowFragment_MembersInjector.injectFeatureTogglesUseCase(instance, providesFeatureTogglesUseCaseProvider.get());
        OnNowFragment_MembersInjector.injectWebPurchaseUseCase(instance, providesWebPurchaseUseCaseProvider.get());
        return instance;
    }

    // Gets the BaseActivity member and a new deep-links presenter (the binding is unscoped), so
    // each DeepLinksTarget instance has its own presenter.
    private DeepLinksTarget injectDeepLinksTarget(DeepLinksTarget instance){
        // This call compiles only because DeepLinksTarget is a BaseActivity subtype. It receives
        // the shared language manager but none of the GenericActivity members.
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        DeepLinksTarget_MembersInjector.injectPresenter(instance, bindDeepLinksPresenterProvider.get());
        DeepLinksTarget_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // No BaseActivity injector runs here. The media and cast use cases are the cached instances
    // shared with the player screens.
    private ExpandedControlsActivity injectExpandedControlsActivity(ExpandedControlsActivity instance){
        ExpandedControlsActivity_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        ExpandedControlsActivity_MembersInjector.injectCastUseCase(instance, castUseCaseProvider.get());
        return instance;
    }

    // Gets the same cached player container presenter and media use case as
    // PlayerContainerActivity.
    private PostCastActivity injectPostCastActivity(PostCastActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        PostCastActivity_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        PostCastActivity_MembersInjector.injectPresenter(instance, bindPlayerContainerPresenterProvider.get());
        return instance;
    }

    // Mostly values read from AvsComponent, plus the cached media and authentication use cases.
    private OnNowManager injectOnNowManager(OnNowManager instance) {
        OnNowManager_MembersInjector.injectMediaUseCase(instance, bindMediaUseCaseProvider.get());
        OnNowManager_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        OnNowManager_MembersInjector.injectLiveChannelBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelBo(), "Cannot return null from a non-@Nullable component method"));
        OnNowManager_MembersInjector.injectLiveChannelDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        OnNowManager_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        OnNowManager_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        OnNowManager_MembersInjector.injectAuthenticationUseCase(instance, providesAuthenticationUseCaseProvider.get());
        return instance;
    }

    // The user business object comes through the wrapper provider, the live-channel discovery
    // object directly from AvsComponent; both paths apply the same null check.
    private ProgramDetailDialogFragment injectProgramDetailDialogFragment(ProgramDetailDialogFragment instance) {
        ProgramDetailDialogFragment_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        ProgramDetailDialogFragment_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        ProgramDetailDialogFragment_MembersInjector.injectUserBO(instance, getUserBoProvider.get());
        ProgramDetailDialogFragment_MembersInjector.injectPreferences(instance, providesPreferencesManagerProvider.get());
        ProgramDetailDialogFragment_MembersInjector.injectLiveChannelDiscoveryBO(instance, Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(), "Cannot return null from a non-@Nullable component method"));
        ProgramDetailDialogFragment_MembersInjector.injectParentalControlUseCase(instance, parentalControlUseCaseProvider.get());
        ProgramDetailDialogFragment_MembersInjector.injectFeatureTogglesUseCase(instance, providesFeatureTogglesUseCaseProvider.get());
        return instance;
    }


    // The live-channel discovery object is read from AvsComponent each time an adapter is
    // injected.
    private AllResultLiveAdapter injectAllResultLiveAdapter(AllResultLiveAdapter instance) {
        AllResultLiveAdapter_MembersInjector.injectLiveChannelDiscoveryBO(instance,
                Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }


    // All three members are read from AvsComponent at injection time.
    private SearchResultAdapter injectSearchResultAdapter(SearchResultAdapter instance) {
        SearchResultAdapter_MembersInjector.injectLoggingManager(instance,
                Preconditions.checkNotNull(avsComponent.getLoggingManager(),
                        "Cannot return null from a non-@Nullable component method"));
        SearchResultAdapter_MembersInjector.injectLiveChannelDiscoveryBO(instance,
                Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(),
                        "Cannot return null from a non-@Nullable component method"));
        SearchResultAdapter_MembersInjector.injectRequestFactory(instance,
                Preconditions.checkNotNull(avsComponent.getRequestFactory(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }


    // This and the next three presenter injections each receive the media manager from
    // AvsComponent; the prime-time presenter also receives the ConfigManager.
    private TimeBundleMessagePresenter injectTimeBundleMessagePresenter(TimeBundleMessagePresenter instance) {
        TimeBundleMessagePresenter_MembersInjector.injectMediaManager(instance,
                Preconditions.checkNotNull(avsComponent.getMediaManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private AssetDataMessagePresenter injectAssetDataMessagePresenter(AssetDataMessagePresenter instance) {
        AssetDataMessagePresenter_MembersInjector.injectMediaManager(instance,
                Preconditions.checkNotNull(avsComponent.getMediaManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private PrimeTimeBundleMessagePresenter injectPrimeTimeBundleMessagePresenter(PrimeTimeBundleMessagePresenter instance) {
        PrimeTimeBundleMessagePresenter_MembersInjector.injectMediaManager(instance,
                Preconditions.checkNotNull(avsComponent.getMediaManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private PrimeTimePresenter injectPrimeTimePresenter(PrimeTimePresenter instance) {
        PrimeTimePresenter_MembersInjector.injectMediaManager(instance,
                Preconditions.checkNotNull(avsComponent.getMediaManager(),
                        "Cannot return null from a non-@Nullable component method"));
        PrimeTimePresenter_MembersInjector.injectConfigManager(instance,
                Preconditions.checkNotNull(avsComponent.getConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Sets only the cached deep links use case.
    private MessagingService injectMessagingService(MessagingService instance) {
        MessagingService_MembersInjector.injectDeepLinksUseCase(instance,providesDeepLinksUseCaseProvider.get());
        return instance;
    }

    // The cached ad use case plus live-channel discovery and request factory from AvsComponent.
    private EPGFragment injectEPGFragment(EPGFragment instance) {
        EPGFragment_MembersInjector.injectAdUseCase(instance,providesAdUseCaseProvider.get());
        EPGFragment_MembersInjector.injectLiveChannelDiscoveryBO(instance,
                        Preconditions.checkNotNull(avsComponent.getLiveChannelDiscoveryBo(),
                                "Cannot return null from a non-@Nullable component method"));
        EPGFragment_MembersInjector.injectRequestFactory(instance,
                        Preconditions.checkNotNull(avsComponent.getRequestFactory(),
                                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // The full seven-call prefix that other SearchConsumerActivity subclasses repeat before their
    // own members.
    private SearchConsumerActivity injectSearchConsumerActivity(SearchConsumerActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, getLoggingManagerProvider.get());
        SearchConsumerActivity_MembersInjector.injectUserBO(instance, getUserBoProvider.get());
        SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        return instance;
    }

    // After the seven-call prefix it adds authentication, deep links, a second user business
    // object and a new UserUIMode. The user value is read directly from AvsComponent here, while
    // the prefix read it through the wrapper.
    private ContentDetailActivity injectContentDetailActivity(ContentDetailActivity instance) {
        BaseActivity_MembersInjector.injectAppLanguageManager(instance, providesAppLocaleManagerProvider.get());
        GenericActivity_MembersInjector.injectDownloadController(instance, providesDownloadControllerProvider.get());
        GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, providesDownloadProgressHandlerProvider.get());
        GenericActivity_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, getLoggingManagerProvider.get());
        SearchConsumerActivity_MembersInjector.injectUserBO(instance, getUserBoProvider.get());
        SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        ContentDetailActivity_MembersInjector.injectAuthenticationUseCase(instance, providesAuthenticationUseCaseProvider.get());
        ContentDetailActivity_MembersInjector.injectDeepLinksUseCase(instance, providesDeepLinksUseCaseProvider.get());
        ContentDetailActivity_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        ContentDetailActivity_MembersInjector.injectUserUiMode(instance,new UserUIMode());
        return instance;
    }

    // Both members are set per injection: the user from AvsComponent and the cached content use
    // case.
    private SearchViewManager injectSearchViewManager(SearchViewManager instance){
        SearchViewManager_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        SearchViewManager_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        return instance;
    }

    // Gets the cached search service plus the request factory from AvsComponent.
    private GenresMenu injectGenresMenu(GenresMenu instance){
        GenresMenu_MembersInjector.injectSearchService(instance, providesSearchServiceProvider.get());
        GenresMenu_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Same two-member shape as SearchViewManager: user from AvsComponent and the cached content
    // use case.
    private ContentSectionMenu injectContentSectionMenu(ContentSectionMenu instance){
        ContentSectionMenu_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        ContentSectionMenu_MembersInjector.injectContentUseCase(instance, providesContentUseCaseProvider.get());
        return instance;
    }

    // The two calls SvodPackageDetailPresenter's injection also begins with.
    private AvsPresenterWallScreen injectAvsPresenterWallScreen(AvsPresenterWallScreen instance){
        AvsPresenterWallScreen_MembersInjector.injectImagesProvider(instance, providerImagesProvider.get());
        AvsPresenterWallScreen_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Gets only the cached feature toggles use case; no BaseActivity injector runs.
    private ServiceBlockedActivity injectServiceBlockedActivity(ServiceBlockedActivity instance){
        ServiceBlockedActivity_MembersInjector.injectFeatureTogglesUseCase(instance, providesFeatureTogglesUseCaseProvider.get());
        return instance;
    }

    // The recovery presenter is cached, so every injected recovery fragment gets the same one.
    private PasswordRecoveryFragment injectPasswordRecoveryFragment(PasswordRecoveryFragment instance){
        PasswordRecoveryFragment_MembersInjector.injectPresenter(instance, passwordRecoveryPresenterProvider2.get());
        return instance;
    }

    // The user and request factory are read from AvsComponent, and the scheduler is the cached
    // one.
    private CreateProfilePresenter injectCreateProfilePresenter(CreateProfilePresenter instance){
        CreateProfilePresenter_MembersInjector.injectUserBO(instance, Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method"));
        CreateProfilePresenter_MembersInjector.injectRequestFactory(instance, Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method"));
        CreateProfilePresenter_MembersInjector.injectSchedulerProvider(instance, getSchedulerProvider.get());
        return instance;
    }

    // Sets only the ConfigManager from AvsComponent.
    private PrimeTimeBundleMessage injectPrimeTimeBundleMessage(PrimeTimeBundleMessage instance){
        PrimeTimeBundleMessage_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // The OTP presenter is cached and built on the cached authentication use case.
    private OtpEnterFragment injectOtpEnterFragment(OtpEnterFragment instance){
        OtpEnterFragment_MembersInjector.injectPresenter(instance, otpEnterPresenterProvider2.get());
        return instance;
    }

    // The success presenter is cached and built on the same authentication use case as the
    // recovery and OTP presenters.
    private PasswordRecoverySuccessFragment injectPasswordRecoverySuccessFragment(PasswordRecoverySuccessFragment instance) {
        PasswordRecoverySuccessFragment_MembersInjector.injectPresenter(instance, passwordRecoverySuccessPresenterProvider2.get());
        return instance;
    }

    // The FAQ presenter is cached and built on the static text use case.
    private FaqFragment injectFaqFragment(FaqFragment instance){
        FaqFragment_MembersInjector.injectPresenter(instance, faqPresenterProvider2.get());
        return instance;
    }

    // Every nested wrapper below has this shape: it stores the AvsComponent given at construction
    // and, on each get(), calls one AvsComponent getter and throws NullPointerException if that
    // returns null. None of them caches, so unlike the DoubleCheck providers they reflect whatever
    // AvsComponent returns at each call.
    private static final class ApplicationProvider implements Provider<AvsAppApi> {
        private final AvsComponent avsComponent;

        ApplicationProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public AvsAppApi get() {
            // AvsAppApi is the application input for eight download-module providers: media
            // settings, battery, queue, netpol, download manager, download controller, progress
            // handler and push downloads. All of them reach AvsComponent through here.
            return Preconditions.checkNotNull(avsComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Held by many factories, among them ad, locale, media settings, push downloads, splash,
    // navigation, session and web purchase. A null ConfigManager therefore surfaces when one of
    // those objects is first built, not while initialize runs.
    private static final class ConfigManagerProvider implements Provider<ConfigManager> {
        private final AvsComponent avsComponent;

        ConfigManagerProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public ConfigManager get() {
            return Preconditions.checkNotNull(avsComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class UserBoProvider implements Provider<UserBO> {
        private final AvsComponent avsComponent;

        UserBoProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public UserBO get() {
            return Preconditions.checkNotNull(avsComponent.getUserBo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Feeds every NetModule service factory (locale, ads, content, search, upgrade, session,
    // favourites) plus the deep links use case and the purchase flow controller.
    private static final class RetrofitHttpManagerProvider implements Provider<RetrofitHttpManager> {
        private final AvsComponent avsComponent;

        RetrofitHttpManagerProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public RetrofitHttpManager get() {
            return Preconditions.checkNotNull(avsComponent.getRetrofitHttpManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class RequestFactoryProvider implements Provider<RequestFactory> {
        private final AvsComponent avsComponent;

        RequestFactoryProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public RequestFactory get() {
            return Preconditions.checkNotNull(avsComponent.getRequestFactory(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Used by the download queue, netpol, download manager, progress handler, both player API
    // docs, the splash, navigation and deep links presenters, and the splash and page-list
    // injections.
    private static final class NetworkServiceProvider implements Provider<NetworkService> {
        private final AvsComponent avsComponent;

        NetworkServiceProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public NetworkService get() {
            return Preconditions.checkNotNull(avsComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class EventUseCaseProvider implements Provider<EventUseCase> {
        private final AvsComponent avsComponent;

        EventUseCaseProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public EventUseCase get() {
            return Preconditions.checkNotNull(avsComponent.getEventUseCase(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Read by the download controller, push downloads and the splash-free paths that need a
    // SessionBO; the inject methods call AvsComponent directly instead.
    private static final class SessionBoProvider implements Provider<SessionBO> {
        private final AvsComponent avsComponent;

        SessionBoProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public SessionBO get() {
            return Preconditions.checkNotNull(avsComponent.getSessionBo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class LoggingManagerProvider implements Provider<LoggingManager> {
        private final AvsComponent avsComponent;

        LoggingManagerProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public LoggingManager get() {
            return Preconditions.checkNotNull(avsComponent.getLoggingManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Passed only to the nine-input player API doc factory; nothing else in this component reads
    // the session manager.
    private static final class SessionManagerProvider implements Provider<SessionManager> {
        private final AvsComponent avsComponent;

        SessionManagerProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public SessionManager get() {
            return Preconditions.checkNotNull(avsComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Passed to the splash and deep links presenter factories; inject methods that need an
    // APIManager read it from AvsComponent directly.
    private static final class ApiManagerProvider implements Provider<APIManager> {
        private final AvsComponent avsComponent;

        ApiManagerProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public APIManager get() {
            return Preconditions.checkNotNull(avsComponent.getApiManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Passed to the composer use case and the splash and deep links presenter factories.
    private static final class ComposerApiManagerProvider implements Provider<ComposerApiManager> {

        private final AvsComponent avsComponent;

        ComposerApiManagerProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public ComposerApiManager get() {
            return Preconditions.checkNotNull(avsComponent.getComposerApiManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Passed only to the collections use case factory; fragments needing the discovery object call
    // AvsComponent directly.
    private static final class ContentDiscoveryBoProvider implements Provider<ContentDiscoveryBO> {

        private final AvsComponent avsComponent;

        ContentDiscoveryBoProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public ContentDiscoveryBO get() {
            return Preconditions.checkNotNull(avsComponent.getContentDiscoveryBo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Passed only to the media use case factory, together with the live channel wrapper declared
    // next.
    private static final class ContentBoProvider implements Provider<ContentBO> {
        private final AvsComponent avsComponent;

        ContentBoProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public ContentBO get() {
            return Preconditions.checkNotNull(avsComponent.getContentBo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class LiveChannelBoProvider implements Provider<LiveChannelBO> {

        private final AvsComponent avsComponent;

        LiveChannelBoProvider(AvsComponent avsComponent) {
            this.avsComponent = avsComponent;
        }

        @Override
        public LiveChannelBO get() {
            return Preconditions.checkNotNull(avsComponent.getLiveChannelBo(), "Cannot return null from a non-@Nullable component method");
        }
    }

    // Collects the six inputs for the component. Setters reject null with NullPointerException and
    // return this for chaining; calling one twice keeps the last value.
    public static final class Builder {
        private BaseContextModule baseContextModule;
        private AppModule appModule;
        private NetModule netModule;
        private DownloadModule downloadModule;
        private SyncModule syncModule;
        private AvsComponent avsComponent;

        private Builder() {
        }

        /**
         * Checks the required inputs, fills in the optional modules and then constructs the
         * component. Nothing is created before the checks pass, so a failed build leaves no
         * partial component behind.
         */
        public AppComponent build() {
            // Checked in this order: base context module, app module, then avsComponent after the
            // defaults are filled. With several missing, the first in that order names the
            // exception; for example, setting only avsComponent throws IllegalStateException
            // reading com.zalnono.vanilla.di.BaseContextModule must be set.
            if (baseContextModule == null) {
                throw new IllegalStateException(
                        BaseContextModule.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // Optional modules: each one not supplied is created with its no-argument constructor,
            // so a build with only base context, app module and avsComponent set still succeeds.
            if (netModule == null) {
                this.netModule = new NetModule();
            }
            if (downloadModule == null) {
                this.downloadModule = new DownloadModule();
            }
            if (syncModule == null) {
                this.syncModule = new SyncModule();
            }
            if (avsComponent == null) {
                throw new IllegalStateException(
                        AvsComponent.class.getCanonicalName() + " must be set");
            }
            // Each call builds a new component with its own DoubleCheck caches. Two components
            // built from one Builder therefore hold separate cached objects, though both read the
            // same modules and the same AvsComponent.
            return new DaggerAppComponent(this);
        }

        public Builder baseContextModule(BaseContextModule baseContextModule) {
            this.baseContextModule = Preconditions.checkNotNull(baseContextModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder netModule(NetModule netModule) {
            this.netModule = Preconditions.checkNotNull(netModule);
            return this;
        }

        public Builder downloadModule(DownloadModule downloadModule) {
            this.downloadModule = Preconditions.checkNotNull(downloadModule);
            return this;
        }

        public Builder syncModule(SyncModule syncModule) {
            this.syncModule = Preconditions.checkNotNull(syncModule);
            return this;
        }

        /**
         * The AvsComponent given here becomes the source for every wrapper provider and for the
         * direct calls in the getters and inject methods, and build() refuses to run without it.
         */
        public Builder avsComponent(AvsComponent avsComponent) {
            this.avsComponent = Preconditions.checkNotNull(avsComponent);
            return this;
        }
    }
}
