/*
 * Fills the injected fields of InitEnvironmentActivity from Dagger providers. injectMembers first
 * sets the BaseActivity language manager through BaseActivity's injector, then the environments
 * manager. Whether each get() returns a shared or a new instance depends on the provider's
 * binding.
 */
package com.zalnono.vanilla.ui.environments;

import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitEnvironmentActivity_MembersInjector implements MembersInjector<InitEnvironmentActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  public InitEnvironmentActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider, Provider<EnvironmentsManager> environmentsManagerProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
  }

  public static MembersInjector<InitEnvironmentActivity> create(Provider<AppLanguageManager> appLanguageManagerProvider, Provider<EnvironmentsManager> environmentsManagerProvider) {
    return new InitEnvironmentActivity_MembersInjector(appLanguageManagerProvider, environmentsManagerProvider);
  }

  @Override
  public void injectMembers(InitEnvironmentActivity instance) {
    // Base-class members are injected before this class's own field.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    injectEnvironmentsManager(instance, environmentsManagerProvider.get());
  }

  public static void injectEnvironmentsManager(InitEnvironmentActivity instance,
      EnvironmentsManager environmentsManager) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.environmentsManager = environmentsManager;
  }
}
