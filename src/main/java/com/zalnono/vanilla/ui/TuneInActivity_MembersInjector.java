/*
 * Dagger members injector that fills TuneInActivity's injected fields from six providers.
 * injectMembers calls each provider's get and assigns the results. The three GenericActivity
 * fields are set first through GenericActivity_MembersInjector, then the three fields declared on
 * TuneInActivity itself. The static inject methods write the package-private fields directly, so
 * those fields must stay non-private and in this package. Whether each get returns a new or a
 * shared object depends on the provider's binding.
 */
package com.zalnono.vanilla.ui;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.APIManager;
import com.zalnono.vanilla.GenericActivity_MembersInjector;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TuneInActivity_MembersInjector implements MembersInjector<TuneInActivity> {

  /**
   * Providers are stored rather than resolved here, so every injectMembers call asks them again.
   */
  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  private final Provider<PosterImagesProvider> imagesProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public TuneInActivity_MembersInjector(
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<UserBO> userBOProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.imagesProvider = imagesProvider;
    this.userBOProvider = userBOProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same six providers.
   */
  public static MembersInjector<TuneInActivity> create(
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<PosterImagesProvider> imagesProvider,
      Provider<UserBO> userBOProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new TuneInActivity_MembersInjector(downloadControllerProvider, downloadProgressHandlerProvider, imagesProvider, userBOProvider, apiManagerProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(TuneInActivity instance) {
    // Superclass fields are injected before this class's own, the same order as inheritance.
    GenericActivity_MembersInjector.injectDownloadController(instance, downloadControllerProvider.get());
    GenericActivity_MembersInjector.injectDownloadProgressHandler(instance, downloadProgressHandlerProvider.get());
    GenericActivity_MembersInjector.injectImagesProvider(instance, imagesProvider.get());
    // The activity's own field, used by onCorrectParentalPin to check the login state.
    injectUserBO(instance, userBOProvider.get());
    // The activity's own field, whose content API openVideo calls for the CDN lookup.
    injectApiManager(instance, apiManagerProvider.get());
    // The activity's own field, which onActivityResult reads to check device registration.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Assigns directly without a null check, so whatever the provider returned is stored as is.
   */
  public static void injectUserBO(TuneInActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectApiManager(TuneInActivity instance, APIManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectPreferencesManager(TuneInActivity instance, PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
