/*
 * Fills the dependency fields of a GridPageActivity through Dagger's MembersInjector contract. The
 * constructor and create only store twelve Providers. Nothing is resolved until injectMembers,
 * which calls get() on each Provider and passes the result to a static method that assigns one
 * field. Fields handled by the BaseActivity, GenericActivity and SearchConsumerActivity injectors
 * are filled first. GridPageActivity's own seven fields are filled after them, through the static
 * methods at the end of this class.
 */
package com.zalnono.vanilla.ui.composer.page;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.collections.CollectionsUseCase;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.search.SearchConsumerActivity_MembersInjector;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.UserUIMode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridPageActivity_MembersInjector implements MembersInjector<GridPageActivity> {
  /**
   * Each field holds a Provider rather than a value, so every injectMembers call resolves its
   * dependencies again. Whether that yields a fresh object or a shared one depends on how the
   * provider is scoped.
   */
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<ComposerApiManager> composerApiManagerProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<CollectionsUseCase> collectionsUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<UserUIMode> userUiModeProvider;

  /**
   * Only stores the providers and calls no get(), so building the injector does no dependency
   * work. Arguments are not null-checked, so a null provider surfaces later as a
   * NullPointerException inside injectMembers.
   */
  public GridPageActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<LoggingManager> loggingManagerProvider, Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<UserUIMode> userUiModeProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.userBOProvider = userBOProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.composerApiManagerProvider = composerApiManagerProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.collectionsUseCaseProvider = collectionsUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.userUiModeProvider = userUiModeProvider;
  }

  /**
   * Static factory taking the same twelve parameters in the same order as the constructor. It
   * returns the MembersInjector interface, so callers need not refer to this class.
   */
  public static MembersInjector<GridPageActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<LoggingManager> loggingManagerProvider, Provider<UserBO> userBOProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ComposerApiManager> composerApiManagerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider, Provider<UserUIMode> userUiModeProvider) {
    return new GridPageActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider, loggingManagerProvider, userBOProvider, contentUseCaseProvider, composerApiManagerProvider, mediaUseCaseProvider, collectionsUseCaseProvider, requestFactoryProvider, userUiModeProvider);
  }

  @Override
  public void injectMembers(GridPageActivity instance) {
    // Call this once per instance, before the activity reads any of these fields. The other
    // classes' injectors run first and this class's own setters run last. If a get() throws, the
    // fields assigned before it stay set and the later ones keep their defaults.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    SearchConsumerActivity_MembersInjector.injectLoggingManager(instance, loggingManagerProvider.get());
    // userBOProvider and contentUseCaseProvider are each read here and read again below for
    // GridPageActivity's own fields. These are two separate get() calls, so whether both fields
    // hold one object depends on the provider's scope.
    SearchConsumerActivity_MembersInjector.injectUserBO(instance, userBOProvider.get());
    SearchConsumerActivity_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
    injectComposerApiManager(instance, composerApiManagerProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectCollectionsUseCase(instance, collectionsUseCaseProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectUserUiMode(instance, userUiModeProvider.get());
  }

  /**
   * Public and static, so another injector or a test can set this field without a Provider. It is
   * a direct field write with no null check, which requires the field to be visible from this
   * package.
   */
  public static void injectComposerApiManager(GridPageActivity instance,
      ComposerApiManager composerApiManager) {
    instance.composerApiManager = composerApiManager;
  }

  /**
   * Sets GridPageActivity's own userBO. This runs after SearchConsumerActivity's injector has
   * already received a value from the same provider.
   */
  public static void injectUserBO(GridPageActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectMediaUseCase(GridPageActivity instance, MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectContentUseCase(GridPageActivity instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectCollectionsUseCase(GridPageActivity instance,
      CollectionsUseCase collectionsUseCase) {
    instance.collectionsUseCase = collectionsUseCase;
  }

  public static void injectRequestFactory(GridPageActivity instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  /**
   * This is the last step of injectMembers, so userUiMode is the final field assigned. Code that
   * runs only after injection finds all twelve provider results in place.
   */
  public static void injectUserUiMode(GridPageActivity instance, UserUIMode userUiMode) {
    instance.userUiMode = userUiMode;
  }
}
