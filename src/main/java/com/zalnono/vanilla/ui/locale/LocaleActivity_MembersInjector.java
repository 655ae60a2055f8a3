/*
 * Fills LocaleActivity's injected fields: the app language manager declared on BaseActivity, then
 * the presenter. injectMembers asks each provider for a value on every call, and sets the
 * base-class field through BaseActivity_MembersInjector before setting the presenter.
 */
package com.zalnono.vanilla.ui.locale;

import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocaleActivity_MembersInjector implements MembersInjector<LocaleActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<LocaleContract.Presenter> presenterProvider;

  public LocaleActivity_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<LocaleContract.Presenter> presenterProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocaleActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<LocaleContract.Presenter> presenterProvider) {
    return new LocaleActivity_MembersInjector(appLanguageManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LocaleActivity instance) {
    BaseActivity_MembersInjector.injectAppLanguageManager(
        instance, appLanguageManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can set the presenter without a provider; it writes the package-private
   * field directly, which works only because this class shares LocaleActivity's package.
   */
  public static void injectPresenter(LocaleActivity instance, LocaleContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
