/*
 * Fills the presenter's eight injected fields with Dagger. The injector keeps one Provider per
 * dependency, and injectMembers asks each provider for an instance and assigns it through the
 * matching static setter. The static setters write the presenter's package-visible fields
 * directly, and each one can also be called on its own to set a single field. Every injectMembers
 * call fetches values from the providers again, so whether the presenter gets shared or new
 * objects depends on each provider's scope.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BundleBalancesPresenter_MembersInjector implements MembersInjector<BundleBalancesPresenter> {
  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentService> contentServiceProvider;

  /**
   * Holds the provider of SchedulerProvider, though it shares its name with the presenter field it
   * feeds.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<IMediaSettingsProvider> mediaSettingsProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  /**
   * Providers are only stored here and not called, so no dependency is created until injectMembers
   * runs.
   */
  public BundleBalancesPresenter_MembersInjector(Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<UserBO> userBOProvider, Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<ContentUseCase> contentUseCaseProvider) {
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.userBOProvider = userBOProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.mediaSettingsProvider = mediaSettingsProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  /**
   * A static factory equal to the constructor; both take the providers in the presenter's field
   * declaration order.
   */
  public static MembersInjector<BundleBalancesPresenter> create(
      Provider<NetpolUseCase> netpolUseCaseProvider, Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<ContentUseCase> contentUseCaseProvider) {
    return new BundleBalancesPresenter_MembersInjector(netpolUseCaseProvider, userBOProvider, contentServiceProvider, schedulerProvider, mediaSettingsProvider, networkServiceProvider, requestFactoryProvider, contentUseCaseProvider);
  }

  /**
   * Fields are set in declaration order with one get() each, so a provider that throws stops
   * injection and leaves the later fields unset.
   */
  @Override
  public void injectMembers(BundleBalancesPresenter instance) {
    injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectMediaSettingsProvider(instance, mediaSettingsProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
  }

  /**
   * Each static setter overwrites its field unconditionally, even with null.
   */
  public static void injectNetpolUseCase(BundleBalancesPresenter instance,
      NetpolUseCase netpolUseCase) {
    instance.netpolUseCase = netpolUseCase;
  }

  public static void injectUserBO(BundleBalancesPresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentService(BundleBalancesPresenter instance,
      ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectSchedulerProvider(BundleBalancesPresenter instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectMediaSettingsProvider(BundleBalancesPresenter instance,
      IMediaSettingsProvider mediaSettingsProvider) {
    instance.mediaSettingsProvider = mediaSettingsProvider;
  }

  public static void injectNetworkService(BundleBalancesPresenter instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectRequestFactory(BundleBalancesPresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectContentUseCase(BundleBalancesPresenter instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }
}
