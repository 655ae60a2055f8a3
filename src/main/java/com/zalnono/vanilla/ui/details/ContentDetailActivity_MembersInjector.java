/*
 * Fills the injected fields of a ContentDetailActivity from ten Dagger providers. injectMembers
 * first sets the fields handled by the BaseActivity, GenericActivity and SearchConsumerActivity
 * injectors through their static methods. It then sets the activity's own four fields through the
 * static inject methods below. Each provider is asked for its value at injection time, so whether
 * two injections share an object depends on the provider, not on this class. The per-field methods
 * are public and static, so they can be called on their own, in the same way injectMembers calls
 * those of the other injectors.
 */
package com.zalnono.vanilla.ui.details;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.search.SearchConsumerActivity_MembersInjector;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.utils.UserUIMode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentDetailActivity_MembersInjector implements MembersInjector<ContentDetailActivity> {
  /**
   * Providers are held rather than instances, so every injectMembers call obtains fresh values
   * through get().
   */
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  private final Provider<DeepLinksUseCase> deepLinksUseCaseProvider;

  private final Provider<UserUIMode> userUiModeProvider;

  /**
   * Stores all ten providers as given, without null checks; a null provider only fails later, when
   * injectMembers calls get() on it.
   */
  public ContentDetailActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<LoggingManager> loggingManagerProvider, Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<UserUIMode> userUiModeProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
    this.deepLinksUseCaseProvider = deepLinksUseCaseProvider;
    this.userUiModeProvider = userUiModeProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same ten providers in the same order
   * and returning them typed as a MembersInjector.
   */
  public static MembersInjector<ContentDetailActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<LoggingManager> loggingManagerProvider, Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider,
      Provider<DeepLinksUseCase> deepLinksUseCaseProvider,
      Provider<UserUIMode> userUiModeProvider) {
    return new ContentDetailActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider, loggingManagerProvider, userBOProvider, contentUseCaseProvider, authenticationUseCaseProvider, deepLinksUseCaseProvider, userUiModeProvider);
  }

  @Override
  public void injectMembers(ContentDetailActivity instance) {
    // The fields handled by the other injectors are assigned first, in the order BaseActivity,
    // GenericActivity, SearchConsumerActivity, and then the activity's own fields.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, loggingManagerProvider.get());
    // userBOProvider is read here and again below for ContentDetailActivity's own userBO. With a
    // provider that is not scoped, the two fields may receive different instances.
    SearchConsumerActivity_MembersInjector.injectUserBO(instance, userBOProvider.get());
    SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
    injectAuthenticationUseCase(instance, authenticationUseCaseProvider.get());
    injectDeepLinksUseCase(instance, deepLinksUseCaseProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectUserUiMode(instance, userUiModeProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package. Calling this alone sets
   * only this dependency.
   */
  public static void injectAuthenticationUseCase(ContentDetailActivity instance,
      AuthenticationUseCase authenticationUseCase) {
    instance.authenticationUseCase = authenticationUseCase;
  }

  /**
   * Sets only deepLinksUseCase; no other field is touched.
   */
  public static void injectDeepLinksUseCase(ContentDetailActivity instance,
      DeepLinksUseCase deepLinksUseCase) {
    instance.deepLinksUseCase = deepLinksUseCase;
  }

  /**
   * Sets the activity's own userBO field, separate from the one the SearchConsumerActivity
   * injector sets.
   */
  public static void injectUserBO(ContentDetailActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  /**
   * Sets only userUiMode; the value is stored exactly as passed, including null.
   */
  public static void injectUserUiMode(ContentDetailActivity instance, UserUIMode userUiMode) {
    instance.userUiMode = userUiMode;
  }
}
