/*
 * Fills the injected fields of a SearchConsumerActivity from seven javax.inject Providers.
 * injectMembers asks every provider for a value on each call and assigns the results from the top
 * of the class chain down. The BaseActivity field comes first, then the three GenericActivity
 * fields, then this class's own three. The static inject methods write fields directly, which is
 * possible because those fields are protected or package-private and this class is in the same
 * package.
 */
package com.zalnono.vanilla.search;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.details.ContentUseCase;

import dagger.MembersInjector;

public final class SearchConsumerActivity_MembersInjector implements MembersInjector<SearchConsumerActivity> {
  /**
   * One provider per injected field; each is consulted again on every injectMembers call, so
   * whether instances are shared depends on how the provider is scoped.
   */
  private final javax.inject.Provider<AppLanguageManager> appLanguageManagerProvider;

  private final javax.inject.Provider<DownloadController> downloadControllerProvider;

  private final javax.inject.Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final javax.inject.Provider<PosterImagesProvider> imagesProvider;

  private final javax.inject.Provider<LoggingManager> loggingManagerProvider;

  private final javax.inject.Provider<UserBO> userBOProvider;

  private final javax.inject.Provider<ContentUseCase> contentUseCaseProvider;

  /**
   * Parameters follow the same order as the fields and as the create factory.
   */
  public SearchConsumerActivity_MembersInjector(
      javax.inject.Provider<AppLanguageManager> appLanguageManagerProvider,
      javax.inject.Provider<DownloadController> downloadControllerProvider,
      javax.inject.Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      javax.inject.Provider<PosterImagesProvider> imagesProvider,
      javax.inject.Provider<LoggingManager> loggingManagerProvider,
      javax.inject.Provider<UserBO> userBOProvider,
      javax.inject.Provider<ContentUseCase> contentUseCaseProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  @Override
  public void injectMembers(SearchConsumerActivity instance) {
    // Superclass fields are set through their own injectors' static methods before the fields
    // declared in SearchConsumerActivity.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    injectLoggingManager(instance, loggingManagerProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
  }

  /**
   * Same result as calling the constructor with these providers in the same order.
   */
  public static MembersInjector<SearchConsumerActivity> create(
      javax.inject.Provider<AppLanguageManager> appLanguageManagerProvider,
      javax.inject.Provider<DownloadController> downloadControllerProvider,
      javax.inject.Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      javax.inject.Provider<PosterImagesProvider> imagesProvider,
      javax.inject.Provider<LoggingManager> loggingManagerProvider,
      javax.inject.Provider<UserBO> userBOProvider,
      javax.inject.Provider<ContentUseCase> contentUseCaseProvider) {  
      return new SearchConsumerActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider, loggingManagerProvider, userBOProvider, contentUseCaseProvider);
  }

  public static void injectLoggingManager(SearchConsumerActivity instance, LoggingManager loggingManager) {
    // Assigns the value as given, null included.
    instance.loggingManager = loggingManager;
  }

  public static void injectUserBO(SearchConsumerActivity instance, UserBO userBO) {
    // userBO has package access, so only code in this package, such as this injector, can set it.
    instance.userBO = userBO;
  }

  public static void injectContentUseCase(SearchConsumerActivity instance, ContentUseCase contentUseCase) {
    // Written straight into the protected field that openRecommendedSearchResults later uses for
    // the purchase history request.
    instance.contentUseCase = contentUseCase;
  }
}
