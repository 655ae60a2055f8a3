/*
 * Fills FavouriteActivity's injected fields from Dagger Providers through the MembersInjector
 * interface. injectMembers first sets the fields inherited from the base activities, then the
 * activity's own presenter, calling get() on each provider once per injection.
 */
package com.zalnono.vanilla.ui.favourite;

import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouriteActivity_MembersInjector implements MembersInjector<FavouriteActivity> {
  /**
   * One provider per injected field across the class hierarchy: one for BaseActivity, three for
   * GenericActivity and the presenter for this class.
   */
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<FavouriteContract.Presenter> presenterProvider;

  public FavouriteActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<FavouriteContract.Presenter> presenterProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor, so wiring code can obtain the
   * injector without naming its concrete type.
   */
  public static MembersInjector<FavouriteActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<FavouriteContract.Presenter> presenterProvider) {
    return new FavouriteActivity_MembersInjector(
        appLanguageManagerProvider,
        downloadControllerProvider,
        downloadProgressHandlerProvider,
        imagesProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(FavouriteActivity instance) {
    // Each inherited field is set through its own class's static helper, so this injector never
    // touches those fields directly.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller holding a presenter can assign it without building the whole injector; it
   * writes the package-private field, which is why this class sits in the same package.
   */
  public static void injectPresenter(FavouriteActivity instance,
      FavouriteContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
