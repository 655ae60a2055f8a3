/*
 * Dagger members injector for GenericActivity: it keeps one Provider per injected dependency and,
 * in injectMembers, asks each for a value and writes it into the activity. The language manager
 * goes through BaseActivity's injector, and the other three through the static helpers here, which
 * assign the protected fields directly.
 */
package com.zalnono.vanilla;

import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenericActivity_MembersInjector implements MembersInjector<GenericActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  public GenericActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
  }

  /**
   * Static factory that returns the same injector the constructor builds, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<GenericActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider) {
    return new GenericActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider);
  }

  @Override
  public void injectMembers(GenericActivity instance) {
    // The base-class field is set first, then this class's three fields, each from its own
    // provider.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    injectDownloadController(instance, downloadControllerProvider.get());
    injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    injectImagesProvider(instance, imagesProvider.get());
  }

  /**
   * Each static helper sets one field and needs no injector instance; injectMembers uses them for
   * everything except the language manager.
   */
  public static void injectDownloadController(GenericActivity instance,
      DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  public static void injectDownloadProgressHandler(GenericActivity instance,
      DownloadProgressHandler downloadProgressHandler) {
    instance.downloadProgressHandler = downloadProgressHandler;
  }

  public static void injectImagesProvider(GenericActivity instance,
      PosterImagesProvider imagesProvider) {
    instance.imagesProvider = imagesProvider;
  }
}
