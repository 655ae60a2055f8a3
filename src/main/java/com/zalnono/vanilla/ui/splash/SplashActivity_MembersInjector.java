/*
 * Fills the injected fields of SplashActivity from four providers: the language manager declared
 * on BaseActivity, then the splash presenter, the network service and the user object.
 * injectMembers draws one value from each provider per call and assigns it through the static
 * inject methods, which can also set a single field on their own.
 */
package com.zalnono.vanilla.ui.splash;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<SplashContract.Presenter> presenterProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<UserBO> userBOProvider;

  public SplashActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<SplashContract.Presenter> presenterProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<UserBO> userBOProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.presenterProvider = presenterProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.userBOProvider = userBOProvider;
  }

  /**
   * Does the same as the constructor but returns the result typed as a MembersInjector.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<SplashContract.Presenter> presenterProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<UserBO> userBOProvider) {
    return new SplashActivity_MembersInjector(
        appLanguageManagerProvider, presenterProvider, networkServiceProvider, userBOProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The base-class field is filled first, through the base injector, before the activity's own
    // fields.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectUserBO(instance, userBOProvider.get());
  }

  /**
   * Writes the field directly, which requires the activity's injected fields to be non-private.
   */
  public static void injectPresenter(SplashActivity instance, SplashContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNetworkService(SplashActivity instance, NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectUserBO(SplashActivity instance, UserBO userBO) {
    instance.userBO = userBO;
  }
}
