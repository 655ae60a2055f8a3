/*
 * Dagger members injector for ContentDetailPresenter: it fills the presenter's fields after the
 * presenter already exists, instead of passing the values to a constructor. It holds one
 * javax.inject.Provider per dependency, built once through create or the constructor. Each call to
 * injectMembers asks every provider for a value with get() and writes it into the matching
 * presenter field through a public static injectX helper. Those helpers assign the fields
 * directly, so the presenter's fields must be visible from this package. Nothing here checks for
 * null: a missing provider fails only when injectMembers runs, and a provider that yields null
 * leaves that field null.
 */
package com.zalnono.vanilla.ui.details;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCase;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.share.SharePresenter;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final and stateless apart from its providers, so one injector can serve any number of presenter
 * instances. Each injection repeats the full set of get() calls.
 */
public final class ContentDetailPresenter_MembersInjector implements MembersInjector<ContentDetailPresenter> {
  /**
   * Each field stores a Provider, not the dependency itself, so building the injector creates no
   * dependencies. Values are produced only when injectMembers calls get(), and whether a get()
   * returns a fresh or a shared object depends on how Dagger binds that type.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<SessionBO> sessionBOProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  /**
   * Supplies the value stored in the presenter field named preferences; the field name drops the
   * Provider suffix and the type name.
   */
  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<FavouriteDataSource> favouriteDataSourceProvider;

  /**
   * A Provider of a SchedulerProvider, so two layers share the name: this field is the Dagger
   * provider, and the presenter field of the same name receives the SchedulerProvider it yields.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<SvodPackagesUseCase> svodPackagesUseCaseProvider;

  private final Provider<RecommendationsUseCase> recommendationsUseCaseProvider;

  private final Provider<SharePresenter> sharePresenterProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<BitrateManager> bitrateManagerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Yields a FeatureTogglesUseCase that lands in the presenter field featureToggle, whose name
   * differs from the type's.
   */
  private final Provider<FeatureTogglesUseCase> featureToggleProvider;

  /**
   * ContentUseCase has no import, so under Java's name lookup it is the type of that name in this
   * package, com.zalnono.vanilla.ui.details.
   */
  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<ParentalControlUseCase> parentalControlUseCaseProvider;

  private final Provider<DeepLinksUseCase> deepLinksUseCaseProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<WebPurchaseUseCase> webPurchaseUseCaseProvider;

  /**
   * Stores the twenty-eight providers as given, without checks. The parameter order must match the
   * call in create, which lists the same providers in the same order.
   */
  public ContentDetailPresenter_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<ContentBO> contentBOProvider, Provider<SessionBO> sessionBOProvider,
      Provider<ConfigManager> configManagerProvider, Provider<APIManager> apiManagerProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<FavouriteDataSource> favouriteDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<SvodPackagesUseCase> svodPackagesUseCaseProvider,
      Provider<RecommendationsUseCase> recommendationsUseCaseProvider,
      Provider<SharePresenter> sharePresenterProvider, Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider, Provider<NetworkService> networkServiceProvider,
      Provider<AdUseCase> adUseCaseProvider, Provider<BitrateManager> bitrateManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<FeatureTogglesUseCase> featureToggleProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<ParentalControlUseCase> parentalControlUseCaseProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<WebPurchaseUseCase> webPurchaseUseCaseProvider) {
    // The assignments only copy references; no provider is called here, so a broken binding
    // surfaces on the first injectMembers call rather than here.
    this.userBOProvider = userBOProvider;
    this.contentBOProvider = contentBOProvider;
    this.sessionBOProvider = sessionBOProvider;
    this.configManagerProvider = configManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.favouriteDataSourceProvider = favouriteDataSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.svodPackagesUseCaseProvider = svodPackagesUseCaseProvider;
    this.recommendationsUseCaseProvider = recommendationsUseCaseProvider;
    this.sharePresenterProvider = sharePresenterProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.adUseCaseProvider = adUseCaseProvider;
    this.bitrateManagerProvider = bitrateManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.featureToggleProvider = featureToggleProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.parentalControlUseCaseProvider = parentalControlUseCaseProvider;
    this.deepLinksUseCaseProvider = deepLinksUseCaseProvider;
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.webPurchaseUseCaseProvider = webPurchaseUseCaseProvider;
  }

  /**
   * Static factory that passes its arguments straight to the constructor in the same order; it is
   * the usual entry point that Dagger's component code calls. The return type is the
   * MembersInjector interface, so callers never depend on this concrete class.
   */
  public static MembersInjector<ContentDetailPresenter> create(Provider<UserBO> userBOProvider,
      Provider<ContentBO> contentBOProvider, Provider<SessionBO> sessionBOProvider,
      Provider<ConfigManager> configManagerProvider, Provider<APIManager> apiManagerProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<FavouriteDataSource> favouriteDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<SvodPackagesUseCase> svodPackagesUseCaseProvider,
      Provider<RecommendationsUseCase> recommendationsUseCaseProvider,
      Provider<SharePresenter> sharePresenterProvider, Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider, Provider<NetworkService> networkServiceProvider,
      Provider<AdUseCase> adUseCaseProvider, Provider<BitrateManager> bitrateManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<FeatureTogglesUseCase> featureToggleProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<ParentalControlUseCase> parentalControlUseCaseProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<WebPurchaseUseCase> webPurchaseUseCaseProvider) {
    // One constructor call with all providers; the argument at each position must match the
    // parameter at that position of the constructor.
    return new ContentDetailPresenter_MembersInjector(userBOProvider, contentBOProvider, sessionBOProvider, configManagerProvider, apiManagerProvider, retrofitHttpManagerProvider, loggingManagerProvider, preferencesProvider, contentServiceProvider, favouriteDataSourceProvider, schedulerProvider, downloadControllerProvider, svodPackagesUseCaseProvider, recommendationsUseCaseProvider, sharePresenterProvider, mediaUseCaseProvider, netpolUseCaseProvider, networkServiceProvider, adUseCaseProvider, bitrateManagerProvider, requestFactoryProvider, featureToggleProvider, contentUseCaseProvider, localeUseCaseProvider, parentalControlUseCaseProvider, deepLinksUseCaseProvider, composerUseCaseProvider, webPurchaseUseCaseProvider);
  }

  /**
   * Runs on a presenter that has already been constructed, so none of these fields are set while
   * the presenter's own constructor runs. Code there cannot rely on them. Fields are filled one by
   * one in declaration order. If any get() throws, the fields after it keep their previous values
   * and the presenter is left partly injected.
   */
  @Override
  public void injectMembers(ContentDetailPresenter instance) {
    // Each line obtains one value and hands it to the static helper, so injectMembers and the
    // helpers share one assignment path per field.
    injectUserBO(instance, userBOProvider.get());
    injectContentBO(instance, contentBOProvider.get());
    injectSessionBO(instance, sessionBOProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectApiManager(instance, apiManagerProvider.get());
    injectRetrofitHttpManager(instance, retrofitHttpManagerProvider.get());
    injectLoggingManager(instance, loggingManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectFavouriteDataSource(instance, favouriteDataSourceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectDownloadController(instance, downloadControllerProvider.get());
    injectSvodPackagesUseCase(instance, svodPackagesUseCaseProvider.get());
    injectRecommendationsUseCase(instance, recommendationsUseCaseProvider.get());
    // The share presenter is assigned like any other dependency; this class takes no part in how
    // it is attached to a view.
    injectSharePresenter(instance, sharePresenterProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectAdUseCase(instance, adUseCaseProvider.get());
    injectBitrateManager(instance, bitrateManagerProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectFeatureToggle(instance, featureToggleProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
    injectParentalControlUseCase(instance, parentalControlUseCaseProvider.get());
    injectDeepLinksUseCase(instance, deepLinksUseCaseProvider.get());
    injectComposerUseCase(instance, composerUseCaseProvider.get());
    // Last in the sequence, so it is set only if every earlier get() succeeded.
    injectWebPurchaseUseCase(instance, webPurchaseUseCaseProvider.get());
  }

  /**
   * Each public static helper sets exactly one field and nothing else. It can therefore be called
   * on its own, for example to replace a single dependency on an already injected presenter, and
   * it overwrites whatever that field held.
   */
  public static void injectUserBO(ContentDetailPresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentBO(ContentDetailPresenter instance, ContentBO contentBO) {
    instance.contentBO = contentBO;
  }

  public static void injectSessionBO(ContentDetailPresenter instance, SessionBO sessionBO) {
    instance.sessionBO = sessionBO;
  }

  public static void injectConfigManager(ContentDetailPresenter instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectApiManager(ContentDetailPresenter instance, APIManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectRetrofitHttpManager(ContentDetailPresenter instance,
      RetrofitHttpManager retrofitHttpManager) {
    instance.retrofitHttpManager = retrofitHttpManager;
  }

  public static void injectLoggingManager(ContentDetailPresenter instance,
      LoggingManager loggingManager) {
    instance.loggingManager = loggingManager;
  }

  public static void injectPreferences(ContentDetailPresenter instance,
      PreferencesManager preferences) {
    // Writes into the presenter field named preferences, matching preferencesProvider above.
    instance.preferences = preferences;
  }

  public static void injectContentService(ContentDetailPresenter instance,
      ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectFavouriteDataSource(ContentDetailPresenter instance,
      FavouriteDataSource favouriteDataSource) {
    instance.favouriteDataSource = favouriteDataSource;
  }

  public static void injectSchedulerProvider(ContentDetailPresenter instance,
      SchedulerProvider schedulerProvider) {
    // Stores the SchedulerProvider value, not the Dagger provider, despite the shared field name.
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectDownloadController(ContentDetailPresenter instance,
      DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  public static void injectSvodPackagesUseCase(ContentDetailPresenter instance,
      SvodPackagesUseCase svodPackagesUseCase) {
    instance.svodPackagesUseCase = svodPackagesUseCase;
  }

  public static void injectRecommendationsUseCase(ContentDetailPresenter instance,
      RecommendationsUseCase recommendationsUseCase) {
    instance.recommendationsUseCase = recommendationsUseCase;
  }

  public static void injectSharePresenter(ContentDetailPresenter instance,
      SharePresenter sharePresenter) {
    instance.sharePresenter = sharePresenter;
  }

  public static void injectMediaUseCase(ContentDetailPresenter instance,
      MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectNetpolUseCase(ContentDetailPresenter instance,
      NetpolUseCase netpolUseCase) {
    instance.netpolUseCase = netpolUseCase;
  }

  public static void injectNetworkService(ContentDetailPresenter instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectAdUseCase(ContentDetailPresenter instance, AdUseCase adUseCase) {
    instance.adUseCase = adUseCase;
  }

  public static void injectBitrateManager(ContentDetailPresenter instance,
      BitrateManager bitrateManager) {
    instance.bitrateManager = bitrateManager;
  }

  public static void injectRequestFactory(ContentDetailPresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectFeatureToggle(ContentDetailPresenter instance,
      FeatureTogglesUseCase featureToggle) {
    // The FeatureTogglesUseCase parameter is named featureToggle to match the presenter field it
    // fills.
    instance.featureToggle = featureToggle;
  }

  public static void injectContentUseCase(ContentDetailPresenter instance,
      ContentUseCase contentUseCase) {
    // Uses the same-package ContentUseCase, the type that has no import in this file.
    instance.contentUseCase = contentUseCase;
  }

  public static void injectLocaleUseCase(ContentDetailPresenter instance,
      LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }

  public static void injectParentalControlUseCase(ContentDetailPresenter instance,
      ParentalControlUseCase parentalControlUseCase) {
    instance.parentalControlUseCase = parentalControlUseCase;
  }

  public static void injectDeepLinksUseCase(ContentDetailPresenter instance,
      DeepLinksUseCase deepLinksUseCase) {
    instance.deepLinksUseCase = deepLinksUseCase;
  }

  public static void injectComposerUseCase(ContentDetailPresenter instance,
      ComposerUseCase composerUseCase) {
    instance.composerUseCase = composerUseCase;
  }

  public static void injectWebPurchaseUseCase(ContentDetailPresenter instance,
      WebPurchaseUseCase webPurchaseUseCase) {
    // Like the other helpers, it does no null check, so passing null here clears the presenter's
    // web purchase use case.
    instance.webPurchaseUseCase = webPurchaseUseCase;
  }
}
