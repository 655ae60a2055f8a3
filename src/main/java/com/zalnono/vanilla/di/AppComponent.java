/*
 * Defines the app-wide Dagger object graph. Dagger builds an implementation of this interface that
 * combines the bindings of the ten listed modules with whatever the AvsComponent dependency
 * exposes. Objects the platform creates, such as activities, fragments and services, hand
 * themselves to an inject overload, and so do adapters and presenters. That call fills their
 * @Inject members from the graph. The parameterless methods at the end expose selected bindings to
 * code that holds the component but is not itself injected. Bindings marked @AppScope in the
 * modules are shared, so every inject call and getter on one component instance sees the same
 * scoped object.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.di.AvsComponent;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.di.module.BitrateModule;
import com.zalnono.vanilla.di.module.CastModule;
import com.zalnono.vanilla.di.module.PresentersModule;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.firebase.MessagingService;
import com.zalnono.vanilla.firebase.VideoPlayInstanceIdService;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.locale.StaticTextUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.interactors.push_downloads.PushDownloadsUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.manager.download.DownloadService;
import com.zalnono.vanilla.manager.on_now.OnNowManager;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.container.PostCastActivity;
import com.zalnono.vanilla.player.players.PlayerBitmovinVODTabletFragment;
import com.zalnono.vanilla.player.players.PlayerParentFragment;
import com.zalnono.vanilla.player.players.PlayerParentLiveFragment;
import com.zalnono.vanilla.player.players.PlayerParentVODFragment;
import com.zalnono.vanilla.player.players.PlayerVODTabletFragment;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostSeasonFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;
import com.zalnono.vanilla.search.SearchAllResultsActivity;
import com.zalnono.vanilla.search.SearchConsumerActivity;
import com.zalnono.vanilla.search.SearchResultAdapter;
import com.zalnono.vanilla.search.SearchViewManager;
import com.zalnono.vanilla.ui.adapters.AllResultLiveAdapter;
import com.zalnono.vanilla.ui.bundles.AssetDataMessagePresenter;
import com.zalnono.vanilla.ui.bundles.BundleBalancesPresenter;
import com.zalnono.vanilla.ui.bundles.BuyBundleConfirmFragment;
import com.zalnono.vanilla.ui.bundles.BuyBundleConfirmPresenter;
import com.zalnono.vanilla.ui.bundles.BuyBundlePresenter;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessage;
import com.zalnono.vanilla.ui.bundles.PrimeTimeBundleMessagePresenter;
import com.zalnono.vanilla.ui.bundles.TimeBundleMessagePresenter;
import com.zalnono.vanilla.ui.TuneInActivity;
import com.zalnono.vanilla.ui.buy.BuyInsertPinDialog;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.buy.BuyVoucherActivity;
import com.zalnono.vanilla.ui.chromecast.ExpandedControlsActivity;
import com.zalnono.vanilla.ui.composer.page.GridPageActivity;
import com.zalnono.vanilla.ui.composer.page.PageListFragment;
import com.zalnono.vanilla.ui.deep_links.DeepLinksTarget;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentDetailPresenter;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.dialog_fragment.CountryOptionsDialogFragment;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment;
import com.zalnono.vanilla.ui.download.DownloadFragment;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateActivity;
import com.zalnono.vanilla.ui.environments.InitEnvironmentActivity;
import com.zalnono.vanilla.ui.favourite.FavouriteActivity;
import com.zalnono.vanilla.ui.filter.ContentSectionMenu;
import com.zalnono.vanilla.ui.filter.GenresMenu;
import com.zalnono.vanilla.ui.locale.LocaleActivity;
import com.zalnono.vanilla.ui.locale.LocalePresenter;
import com.zalnono.vanilla.ui.locale.ServiceBlockedActivity;
import com.zalnono.vanilla.ui.login.LoginPresenter;
import com.zalnono.vanilla.ui.login.OtpEnterFragment;
import com.zalnono.vanilla.ui.login.PasswordRecoveryFragment;
import com.zalnono.vanilla.ui.login.PasswordRecoverySuccessFragment;
import com.zalnono.vanilla.ui.menu.DrawerMenuAdapter;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.mycontent.favourites.MyFavouritesPresenter;
import com.zalnono.vanilla.ui.home.ContentFilterFragment;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchaseFragment;
import com.zalnono.vanilla.ui.mycontent.purchases.MyPurchasesFragment;
import com.zalnono.vanilla.ui.on_now.OnNowFragment;
import com.zalnono.vanilla.ui.on_now.PinCodeInputFragment;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.ui.primetime.PrimeTimePresenter;
import com.zalnono.vanilla.ui.profile.CreateProfilePresenter;
import com.zalnono.vanilla.ui.profile.ProfilePresenter;
import com.zalnono.vanilla.ui.rate.RateActivity;
import com.zalnono.vanilla.ui.register.RegisterUserPresenter;
import com.zalnono.vanilla.ui.register.RegisterUserTermsFragment;
import com.zalnono.vanilla.ui.settings.SettingsFragment;
import com.zalnono.vanilla.ui.share.ShareActivity;
import com.zalnono.vanilla.ui.splash.SplashActivity;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateActivity;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailPresenter;
import com.zalnono.vanilla.ui.support.StaticTextFragment;
import com.zalnono.vanilla.ui.support.chat.ChatPresenter;
import com.zalnono.vanilla.ui.support.faq.FaqFragment;
import com.zalnono.vanilla.ui.tvguide.EPGFragment;
import com.zalnono.vanilla.ui.tvguide.TVGuideFragment;
import com.zalnono.vanilla.ui.views.TVGuideProgramsView;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.zalnono.vanilla.wall_grid_view.adapters.AvsPresenterWallScreen;
import com.zalnono.vanilla.wall_grid_view.adapters.MoreLikeThisInteractor;
import com.zalnono.vanilla.wall_grid_view.adapters.TrayInteractor;

import dagger.Component;

import javax.inject.Named;

@Component(modules = {
        BaseContextModule.class,
        AppModule.class,
        NetModule.class,
        DownloadModule.class,
        SyncModule.class,
        UseCasesModule.class,
        DataSourceModule.class,
        PresentersModule.class,
        BitrateModule.class,
        CastModule.class
},
        dependencies = {
                AvsComponent.class
        }
)
@AppScope
public interface AppComponent {

    // Dagger picks the members-injection overload by the static type of the argument. It fills
    // only the @Inject fields and methods declared on that type and its supertypes. A subclass
    // that adds its own @Inject members therefore needs its own overload here. If such a subclass
    // is passed to a base overload, its extra members keep their default values.
    void inject(BaseActivity baseActivity);

    void inject(GenericActivity genericActivity);

    void inject(BuyVoucherActivity buyVoucherActivity);

    void inject(TuneInActivity tuneInActivity);

    // The Android system creates services, not Dagger, so they cannot use constructor injection.
    // Each must pass itself to its overload before reading any injected field, because those
    // fields stay unset until this call returns.
    void inject(MessagingService messagingService);
    void inject(VideoPlayInstanceIdService videoPlayInstanceIdService);

    void inject(DownloadService downloadService);

    void inject(OnNowManager onNowManager);

    // Activities and fragments are also created by the platform. Each must pass itself in before
    // it uses an injected member.
    void inject(PlayerContainerActivity playerContainerActivity);

    void inject(PostCastActivity postCastActivity);

    void inject(PlayerBitmovinVODTabletFragment playerBitmovinVODTabletFragment);

    void inject(PlayerParentFragment playerParentFragment);

    void inject(PlayerParentLiveFragment playerParentLiveFragment);

    void inject(PlayerParentVODFragment playerParentVODFragment);

    void inject(PlayerVODTabletFragment playerVODTabletFragment);

    void inject(PostEpisodeFragment postEpisodeFragment);

    void inject(PostSeasonFragment postSeasonFragment);

    void inject(PostVODFragment postVODFragment);

    void inject(SearchAllResultsActivity searchAllResultsActivity);

    void inject(SearchConsumerActivity searchConsumerActivity);

    // Adapters and view managers are injected in the same way. Whoever creates one must call the
    // matching overload after construction, and until then its @Inject members are unset.
    void inject(SearchResultAdapter searchResultAdapter);

    void inject(SearchViewManager searchViewManager);

    void inject(AllResultLiveAdapter allResultLiveAdapter);

    // These presenters get their dependencies through members injection rather than a constructor.
    // A presenter instance that is never passed to its overload keeps its @Inject fields unset.
    void inject(AssetDataMessagePresenter assetDataMessagePresenter);

    void inject(BundleBalancesPresenter bundleBalancesPresenter);

    void inject(BuyBundleConfirmFragment buyBundleConfirmFragment);

    void inject(BuyBundleConfirmPresenter buyBundleConfirmPresenter);

    void inject(BuyBundlePresenter buyBundlePresenter);

    void inject(PrimeTimeBundleMessage primeTimeBundleMessage);

    void inject(PrimeTimeBundleMessagePresenter primeTimeBundleMessagePresenter);

    void inject(TimeBundleMessagePresenter timeBundleMessagePresenter);

    void inject(BuyInsertPinDialog buyInsertPinDialog);

    void inject(BuyOptionDialogFragment buyOptionDialogFragment);

    void inject(ExpandedControlsActivity expandedControlsActivity);

    void inject(GridPageActivity gridPageActivity);

    void inject(PageListFragment pageListFragment);

    void inject(DeepLinksTarget deepLinksTarget);

    void inject(ContentDetailActivity contentDetailActivity);

    void inject(ContentDetailPresenter contentDetailPresenter);

    void inject(BundleDetailActivity bundleDetailActivity);

    void inject(DeviceRegistrationActivity deviceRegistrationActivity);

    void inject(CountryOptionsDialogFragment countryOptionsDialogFragment);


    void inject(ProgramDetailDialogFragment programDetailDialogFragment);

    void inject(DownloadFragment downloadFragment);

    void inject(DownloadBitRateActivity downloadBitRateActivity);

    void inject(InitEnvironmentActivity initEnvironmentActivity);

    void inject(FavouriteActivity favouriteActivity);

    void inject(ContentSectionMenu contentSectionMenu);

    void inject(GenresMenu genresMenu);

    void inject(LocaleActivity localeActivity);

    void inject(LocalePresenter localePresenter);

    void inject(ServiceBlockedActivity serviceBlockedActivity);

    void inject(LoginPresenter loginPresenter);

    void inject(OtpEnterFragment otpEnterFragment);

    void inject(PasswordRecoveryFragment passwordRecoveryFragment);

    void inject(PasswordRecoverySuccessFragment passwordRecoverySuccessFragment);

    void inject(DrawerMenuAdapter drawerMenuAdapter);

    void inject(NavigationDrawerActivity navigationDrawerActivity);

    void inject(MyFavouritesPresenter myFavouritesPresenter);

    void inject(MyPurchasesFragment myPurchasesFragment);

    void inject(MyPurchaseFragment myPurchaseFragment);

    void inject(ContentFilterFragment contentFilterFragment);

    void inject(RegisterUserTermsFragment registerUserTermsFragment);

    void inject(OnNowFragment onNowFragment);

    void inject(PinCodeInputFragment pinCodeInputFragment);

    void inject(ParentalControlDialogFragment parentalControlDialogFragment);

    void inject(PrimeTimePresenter primeTimePresenter);

    void inject(CreateProfilePresenter createProfilePresenter);

    void inject(ProfilePresenter profilePresenter);

    void inject(RateActivity rateActivity);

    void inject(RegisterUserPresenter registerUserPresenter);

    void inject(SettingsFragment settingsFragment);

    void inject(ShareActivity shareActivity);

    void inject(SplashActivity splashActivity);

    void inject(StreamingBitRateActivity streamingBitRateActivity);

    void inject(SvodPackageDetailPresenter svodPackageDetailPresenter);

    void inject(StaticTextFragment staticTextFragment);

    void inject(ChatPresenter chatPresenter);
    void inject(FaqFragment faqFragment);

    void inject(EPGFragment epgFragment);

    void inject(TVGuideFragment tvGuideFragment);
    void inject(TVGuideProgramsView tvGuideProgramsView);

    void inject(AvsPresenterWallScreen avsPresenterWallScreen);

    void inject(MoreLikeThisInteractor moreLikeThisInteractor);

    void inject(TrayInteractor trayInteractor);






    // A provision method returns a binding on demand, without members injection. For an @AppScope
    // binding, every call on the same component returns the same instance; an unscoped binding is
    // built anew on each call. These getters are also the only bindings that a component declaring
    // this one as a dependency could see.
    LoggingManager getLoggingManager();
    ContentDiscoveryBO getContentDiscoveryBo();
    SearchService getSearchService();
    // Backed by BaseContextModule, which returns the exact PreferencesManager passed to its
    // constructor. So this getter always hands back that same object.
    PreferencesManager getPreferencesManager();
    IMediaSettingsProvider getMediaSettingsProvider();
    DownloadManager getDownloadManager();
    DownloadQueue getDownloadQueue();
    DownloadProgressHandler getDownloadProgressHandler();
    PosterImagesProvider getPosterImagesProvider();

    // Two bindings share the type AVSPlayerApiDoc and differ only by their @Named qualifier. The
    // string here must match the qualifier on the providing method exactly, or Dagger reports a
    // missing binding at build time.
    @Named("BitmovinPlayer")
    AVSPlayerApiDoc getBitmovinPlayer();
    // Same type as the getter above but selected by a different qualifier, so the two getters can
    // return different player implementations.
    @Named("OrcaPlayer")
    AVSPlayerApiDoc getOrcaPlayer();

    DownloadController getDownloadController();
    ParentalControlUseCase getParentalControlUseCase();
    FeatureTogglesUseCase getFeatureTogglesUseCase();
    CollectionsUseCase getCollectionsUseCase();
    SvodPackagesUseCase getSvodPackagesUseCase();
    UserBO getUserBO();

    AdUseCase getAdUseCase();
    DeepLinksUseCase getDeepLinksUseCase();
    PushDownloadsUseCase getPushDownloadsUseCase();
    // Backed by AppModule.getSchedulerProvider, which is @AppScope. All callers therefore share
    // one AppSchedulerProvider per component instance.
    SchedulerProvider getSchedulerProvider();

    LocaleUseCase getLocaleUseCase();
    ConfigManager getConfigManager();
    StaticTextUseCase getStaticTextUseCase();






}
