/*
 * Fills the three injectable fields of a DrawerMenuAdapter from Dagger providers. The constructor
 * or the static create factory only stores the providers. Each provider is asked for a value only
 * when injectMembers runs, and each value is then written through the matching static setter. The
 * static setters can also be called on their own to set one field, for example in a test.
 */
package com.zalnono.vanilla.ui.menu;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerMenuAdapter_MembersInjector implements MembersInjector<DrawerMenuAdapter> {
  private final Provider<UserBO> userBOProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Keeps the providers without calling get, so building this injector never creates a dependency;
   * the values are made per injectMembers call.
   */
  public DrawerMenuAdapter_MembersInjector(Provider<UserBO> userBOProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.userBOProvider = userBOProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<DrawerMenuAdapter> create(Provider<UserBO> userBOProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new DrawerMenuAdapter_MembersInjector(
        userBOProvider, localeUseCaseProvider, preferencesManagerProvider);
  }

  /**
   * Order is user, locale use case, then preferences manager; each get runs once per call, so a
   * provider that is not scoped yields a fresh object for every adapter injected.
   */
  @Override
  public void injectMembers(DrawerMenuAdapter instance) {
    injectUserBO(instance, userBOProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Writes the field directly, so DrawerMenuAdapter must keep userBO visible inside this package.
   */
  public static void injectUserBO(DrawerMenuAdapter instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectLocaleUseCase(DrawerMenuAdapter instance, LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }

  public static void injectPreferencesManager(
      DrawerMenuAdapter instance, PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
