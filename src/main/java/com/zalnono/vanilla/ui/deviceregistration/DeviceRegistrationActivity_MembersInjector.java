/*
 * Dagger members injector that fills a DeviceRegistrationActivity's injected fields from five
 * providers. injectMembers first sets the fields declared by the BaseActivity and GenericActivity
 * superclasses through their own injectors, then the presenter, so the instance is filled from the
 * top of its hierarchy down. Each call asks every provider for a value, so whether instances are
 * shared between activities depends on how those providers are scoped.
 */
package com.zalnono.vanilla.ui.deviceregistration;

import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceRegistrationActivity_MembersInjector implements MembersInjector<DeviceRegistrationActivity> {
  /**
   * One provider per injected field, kept so that each injection fetches its values at that
   * moment.
   */
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<DeviceRegistrationContract.Presenter> presenterProvider;

  public DeviceRegistrationActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<DeviceRegistrationContract.Presenter> presenterProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point for building the injector; it does the same as calling the constructor.
   */
  public static MembersInjector<DeviceRegistrationActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<DeviceRegistrationContract.Presenter> presenterProvider) {
    return new DeviceRegistrationActivity_MembersInjector(appLanguageManagerProvider, downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DeviceRegistrationActivity instance) {
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which requires presenter to stay non-private and visible within
   * this package.
   */
  public static void injectPresenter(DeviceRegistrationActivity instance,
      DeviceRegistrationContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
