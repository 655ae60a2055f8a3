/*
 * Fills the injected fields of an OnNowFragment from fourteen Provider instances, one per
 * dependency. The providers are stored once at construction, directly or through create, and
 * injectMembers calls get on each of them at injection time. Whatever scoping a provider applies
 * therefore decides whether the fragment receives a shared or a fresh object. Each static inject
 * method writes exactly one field and can also be called on its own to set a single dependency.
 */
package com.zalnono.vanilla.ui.on_now;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnNowFragment_MembersInjector implements MembersInjector<OnNowFragment> {
  /**
   * Providers are held rather than their values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<UserBO> userBOProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LiveUseCase> liveUseCaseProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<PosterImagesProvider> posterImagesProvider;

  private final Provider<ScheduledEventsSource> scheduledEventsSourceProvider;

  private final Provider<DeepLinksUseCase> deepLinksUseCaseProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  private final Provider<WebPurchaseUseCase> webPurchaseUseCaseProvider;

  /**
   * Stores each provider as given without null checks, so a null provider only fails once
   * injectMembers calls get on it.
   */
  public OnNowFragment_MembersInjector(
      Provider<UserBO> userBOProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LiveUseCase> liveUseCaseProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<PosterImagesProvider> posterImagesProvider,
      Provider<ScheduledEventsSource> scheduledEventsSourceProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider,
      Provider<WebPurchaseUseCase> webPurchaseUseCaseProvider) {
    this.userBOProvider = userBOProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
    this.preferencesProvider = preferencesProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.liveUseCaseProvider = liveUseCaseProvider;
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.posterImagesProvider = posterImagesProvider;
    this.scheduledEventsSourceProvider = scheduledEventsSourceProvider;
    this.deepLinksUseCaseProvider = deepLinksUseCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
    this.webPurchaseUseCaseProvider = webPurchaseUseCaseProvider;
  }

  /**
   * Gives the same result as the constructor, with the arguments in the same order. Every
   * parameter has a distinct type, so a misordered call fails to compile rather than assigning the
   * wrong provider.
   */
  public static MembersInjector<OnNowFragment> create(
      Provider<UserBO> userBOProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LiveUseCase> liveUseCaseProvider,
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<PosterImagesProvider> posterImagesProvider,
      Provider<ScheduledEventsSource> scheduledEventsSourceProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider,
      Provider<WebPurchaseUseCase> webPurchaseUseCaseProvider) {
    return new OnNowFragment_MembersInjector(userBOProvider, liveChannelDiscoveryBOProvider,
        preferencesProvider, contentServiceProvider, schedulerProvider, liveUseCaseProvider, composerUseCaseProvider, posterImagesProvider,
        scheduledEventsSourceProvider, deepLinksUseCaseProvider, contentUseCaseProvider, requestFactoryProvider, featureTogglesUseCaseProvider, webPurchaseUseCaseProvider);
  }

  /**
   * Resolves and assigns the dependencies in the order listed. If a provider throws, the fields
   * before it stay set and those after it are left untouched.
   */
  @Override
  public void injectMembers(OnNowFragment instance) {
    // get is called once per field on every injection, so injecting the same fragment again
    // fetches every value from its provider anew.
    injectUserBO(instance, userBOProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectLiveUseCase(instance, liveUseCaseProvider.get());
    injectComposerUseCase(instance, composerUseCaseProvider.get());
    injectPosterImagesProvider(instance, posterImagesProvider.get());
    injectScheduledEventsSource(instance, scheduledEventsSourceProvider.get());
    injectDeepLinksUseCase(instance, deepLinksUseCaseProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectFeatureTogglesUseCase(instance, featureTogglesUseCaseProvider.get());
    injectWebPurchaseUseCase(instance, webPurchaseUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so OnNowFragment.userBO must not be private; the same holds for
   * every inject method below.
   */
  public static void injectUserBO(OnNowFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectLiveChannelDiscoveryBO(OnNowFragment instance,
      LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }

  /**
   * The fragment field is named preferences, not preferencesManager, matching the name this method
   * writes to.
   */
  public static void injectPreferences(OnNowFragment instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectContentService(OnNowFragment instance, ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectSchedulerProvider(OnNowFragment instance,
      SchedulerProvider schedulerProvider) {
    // The fragment field receives the resolved SchedulerProvider object, not a Provider wrapper,
    // even though the injector field has the same name.
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectLiveUseCase(OnNowFragment instance, LiveUseCase liveUseCase) {
    instance.liveUseCase = liveUseCase;
  }

  public static void injectComposerUseCase(OnNowFragment instance,
      ComposerUseCase composerUseCase) {
    instance.composerUseCase = composerUseCase;
  }

  public static void injectPosterImagesProvider(OnNowFragment instance,
      PosterImagesProvider posterImagesProvider) {
    // Same pattern for the poster image source: the resolved object is assigned as is.
    instance.posterImagesProvider = posterImagesProvider;
  }

  public static void injectScheduledEventsSource(OnNowFragment instance,
      ScheduledEventsSource scheduledEventsSource) {
    instance.scheduledEventsSource = scheduledEventsSource;
  }

  public static void injectDeepLinksUseCase(OnNowFragment instance,
      DeepLinksUseCase deepLinksUseCase) {
    instance.deepLinksUseCase = deepLinksUseCase;
  }

  public static void injectContentUseCase(OnNowFragment instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectRequestFactory(OnNowFragment instance,
      RequestFactory requestFactory) {
    // requestFactory is assigned twelfth, after contentUseCase, in injectMembers.
    instance.requestFactory = requestFactory;
  }

  public static void injectFeatureTogglesUseCase(OnNowFragment instance,
      FeatureTogglesUseCase featureTogglesUseCase) {
    instance.featureTogglesUseCase = featureTogglesUseCase;
  }

  public static void injectWebPurchaseUseCase(OnNowFragment instance,
      WebPurchaseUseCase webPurchaseUseCase) {
    // Called last in injectMembers, so this field is set only after the other thirteen assignments
    // have succeeded.
    instance.webPurchaseUseCase = webPurchaseUseCase;
  }
}
