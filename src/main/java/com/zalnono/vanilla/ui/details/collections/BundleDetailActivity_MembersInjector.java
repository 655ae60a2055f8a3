/*
 * Fills the injectable fields of BundleDetailActivity, including those declared by its parent
 * activity classes, from a set of providers. The constructor or create stores one provider per
 * dependency. injectMembers then asks each provider for an instance and assigns it, filling the
 * parent-class fields through the parents' static helpers first and this activity's three fields
 * last. The static inject methods write straight into package-visible fields, which is why the
 * activity's @Inject fields are not private.
 */
package com.zalnono.vanilla.ui.details.collections;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.search.SearchConsumerActivity_MembersInjector;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BundleDetailActivity_MembersInjector implements MembersInjector<BundleDetailActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<BundleDetailContract.Presenter> presenterProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  /**
   * Providers are only stored here; no instance is fetched until injectMembers runs.
   */
  public BundleDetailActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<BundleDetailContract.Presenter> presenterProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.presenterProvider = presenterProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the MembersInjector
   * interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<BundleDetailActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<BundleDetailContract.Presenter> presenterProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new BundleDetailActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider, loggingManagerProvider, userBOProvider, contentUseCaseProvider, presenterProvider, localeUseCaseProvider);
  }

  @Override
  public void injectMembers(BundleDetailActivity instance) {
    // The order follows the class hierarchy: base activity fields first, then the generic
    // activity's, then the search activity's, then this class's own.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, loggingManagerProvider.get());
    SearchConsumerActivity_MembersInjector.injectUserBO(instance, userBOProvider.get());
    SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
    // This is the second get() on imagesProvider; the parent's images field and this class's field
    // are each filled by a separate call to the same provider.
    injectImagesProvider(instance, imagesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
  }

  /**
   * Assigns directly with no null check, so a null from the provider leaves the field null.
   */
  public static void injectImagesProvider(BundleDetailActivity instance,
      PosterImagesProvider imagesProvider) {
    instance.imagesProvider = imagesProvider;
  }

  public static void injectPresenter(BundleDetailActivity instance,
      BundleDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocaleUseCase(BundleDetailActivity instance,
      LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }
}
