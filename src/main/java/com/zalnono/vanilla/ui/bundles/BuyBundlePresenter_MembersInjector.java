/*
 * Fills the seven @Inject fields of a BuyBundlePresenter with Dagger, from one Provider per
 * dependency. The providers are only stored when the injector is built; values are fetched only in
 * injectMembers, which calls get on each provider and hands the result to a matching static helper
 * that assigns the field. The presenter asks for this injection in its own constructor through the
 * application component, so the fields are set by the time the constructor returns. The helpers
 * write package-private fields directly, which ties this class to the presenter's package.
 */
package com.zalnono.vanilla.ui.bundles;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyBundlePresenter_MembersInjector implements MembersInjector<BuyBundlePresenter> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentService> contentServiceProvider;

  /**
   * Unlike its neighbours, this field has no Provider suffix; it holds a Provider of
   * SchedulerProvider, not a SchedulerProvider.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<IMediaSettingsProvider> mediaSettingsProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public BuyBundlePresenter_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.userBOProvider = userBOProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.mediaSettingsProvider = mediaSettingsProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<BuyBundlePresenter> create(
      Provider<UserBO> userBOProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<IMediaSettingsProvider> mediaSettingsProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new BuyBundlePresenter_MembersInjector(userBOProvider, contentServiceProvider, schedulerProvider, mediaSettingsProvider, networkServiceProvider, contentUseCaseProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(BuyBundlePresenter instance) {
    injectUserBO(instance, userBOProvider.get());
    injectContentService(instance, contentServiceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectMediaSettingsProvider(instance, mediaSettingsProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  /**
   * The static helpers can set one field without a provider, for example to put a test double into
   * a presenter.
   */
  public static void injectUserBO(BuyBundlePresenter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectContentService(BuyBundlePresenter instance,
      ContentService contentService) {
    instance.contentService = contentService;
  }

  public static void injectSchedulerProvider(BuyBundlePresenter instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectMediaSettingsProvider(BuyBundlePresenter instance,
      IMediaSettingsProvider mediaSettingsProvider) {
    instance.mediaSettingsProvider = mediaSettingsProvider;
  }

  public static void injectNetworkService(BuyBundlePresenter instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectContentUseCase(BuyBundlePresenter instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectRequestFactory(BuyBundlePresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
