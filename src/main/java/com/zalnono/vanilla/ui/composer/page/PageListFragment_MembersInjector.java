/*
 * Fills fourteen dependency fields of a PageListFragment through Dagger's MembersInjector
 * contract. Construction only stores the providers. injectMembers resolves each provider with
 * get() and passes the value to a public static method that assigns one field. Unlike the activity
 * injector, it calls no other class's injector, so each field here is written by its own setter in
 * this class.
 */
package com.zalnono.vanilla.ui.composer.page;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.interactors.netpol.NetpolPackBalanceUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.UserUIMode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageListFragment_MembersInjector implements MembersInjector<PageListFragment> {
  /**
   * Providers are kept instead of values, so resolution happens at injection time, once per
   * injectMembers call for each dependency. Whether repeated calls share an object is up to each
   * provider's scope.
   */
  private final Provider<ScheduledEventsSource> scheduledEventsSourceProvider;

  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<AdUseCase> adUseCaseProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<DeepLinksUseCase> deepLinksUseCaseProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<CollectionsUseCase> collectionsUseCaseProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> progressHandlerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<NetpolPackBalanceUseCase> netpolPackBalanceUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<UserUIMode> userUiModeProvider;

  /**
   * Stores the fourteen providers without checks. A null provider fails only when injectMembers
   * later calls get() on it.
   */
  public PageListFragment_MembersInjector(
      Provider<ScheduledEventsSource> scheduledEventsSourceProvider,
      Provider<ComposerUseCase> composerUseCaseProvider, Provider<AdUseCase> adUseCaseProvider,
      Provider<UserBO> userBOProvider, Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> progressHandlerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<NetpolPackBalanceUseCase> netpolPackBalanceUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<UserUIMode> userUiModeProvider) {
    this.scheduledEventsSourceProvider = scheduledEventsSourceProvider;
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.adUseCaseProvider = adUseCaseProvider;
    this.userBOProvider = userBOProvider;
    this.deepLinksUseCaseProvider = deepLinksUseCaseProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.collectionsUseCaseProvider = collectionsUseCaseProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.progressHandlerProvider = progressHandlerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.netpolPackBalanceUseCaseProvider = netpolPackBalanceUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.userUiModeProvider = userUiModeProvider;
  }

  /**
   * Factory mirroring the constructor's parameter order exactly. Callers hold the result as
   * MembersInjector, so they need not refer to this class.
   */
  public static MembersInjector<PageListFragment> create(
      Provider<ScheduledEventsSource> scheduledEventsSourceProvider,
      Provider<ComposerUseCase> composerUseCaseProvider, Provider<AdUseCase> adUseCaseProvider,
      Provider<UserBO> userBOProvider, Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<MediaUseCase> mediaUseCaseProvider, Provider<ContentUseCase> contentUseCaseProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> progressHandlerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<NetpolPackBalanceUseCase> netpolPackBalanceUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<UserUIMode> userUiModeProvider) {
    return new PageListFragment_MembersInjector(scheduledEventsSourceProvider, composerUseCaseProvider, adUseCaseProvider, userBOProvider, deepLinksUseCaseProvider, mediaUseCaseProvider, contentUseCaseProvider, collectionsUseCaseProvider, downloadControllerProvider, progressHandlerProvider, networkServiceProvider, netpolPackBalanceUseCaseProvider, localeUseCaseProvider, userUiModeProvider);
  }

  @Override
  public void injectMembers(PageListFragment instance) {
    // Call this before the fragment reads any of these fields. Each field gets exactly one get()
    // call, in the order listed. If any provider throws, the fields before it are already assigned
    // and the rest stay at their defaults.
    injectScheduledEventsSource(instance, scheduledEventsSourceProvider.get());
    injectComposerUseCase(instance, composerUseCaseProvider.get());
    injectAdUseCase(instance, adUseCaseProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectDeepLinksUseCase(instance, deepLinksUseCaseProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectCollectionsUseCase(instance, collectionsUseCaseProvider.get());
    injectDownloadController(instance, downloadControllerProvider.get());
    injectProgressHandler(instance, progressHandlerProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectNetpolPackBalanceUseCase(instance, netpolPackBalanceUseCaseProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
    injectUserUiMode(instance, userUiModeProvider.get());
  }

  /**
   * Public and static, so a caller can assign this single field directly, for instance with a test
   * double. It is a plain field write with no null check, which requires the field to be visible
   * from this package.
   */
  public static void injectScheduledEventsSource(PageListFragment instance,
      ScheduledEventsSource scheduledEventsSource) {
    instance.scheduledEventsSource = scheduledEventsSource;
  }

  public static void injectComposerUseCase(PageListFragment instance,
      ComposerUseCase composerUseCase) {
    instance.composerUseCase = composerUseCase;
  }

  public static void injectAdUseCase(PageListFragment instance, AdUseCase adUseCase) {
    instance.adUseCase = adUseCase;
  }

  public static void injectUserBO(PageListFragment instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectDeepLinksUseCase(PageListFragment instance,
      DeepLinksUseCase deepLinksUseCase) {
    instance.deepLinksUseCase = deepLinksUseCase;
  }

  public static void injectMediaUseCase(PageListFragment instance, MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectContentUseCase(PageListFragment instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectCollectionsUseCase(PageListFragment instance,
      CollectionsUseCase collectionsUseCase) {
    instance.collectionsUseCase = collectionsUseCase;
  }

  /**
   * downloadController and progressHandler come from two separate providers, and neither setter
   * reads the other field, so the injector makes no link between the two objects.
   */
  public static void injectDownloadController(PageListFragment instance,
      DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  /**
   * The field is named progressHandler although its type is DownloadProgressHandler. The setter's
   * name follows the field, not the type.
   */
  public static void injectProgressHandler(PageListFragment instance,
      DownloadProgressHandler progressHandler) {
    instance.progressHandler = progressHandler;
  }

  public static void injectNetworkService(PageListFragment instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectNetpolPackBalanceUseCase(PageListFragment instance,
      NetpolPackBalanceUseCase netpolPackBalanceUseCase) {
    instance.netpolPackBalanceUseCase = netpolPackBalanceUseCase;
  }

  public static void injectLocaleUseCase(PageListFragment instance,
      LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }

  /**
   * This is the last assignment of injectMembers. After it returns, all fourteen fields hold what
   * their providers returned, including null if a provider returns null, since no setter checks.
   */
  public static void injectUserUiMode(PageListFragment instance, UserUIMode userUiMode) {
    instance.userUiMode = userUiMode;
  }
}
