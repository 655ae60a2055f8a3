package com.zalnono.vanilla;

import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  public BaseActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider) {
    return new BaseActivity_MembersInjector(appLanguageManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectAppLanguageManager(instance, appLanguageManagerProvider.get());
  }

  public static void injectAppLanguageManager(BaseActivity instance,
      AppLanguageManager appLanguageManager) {
    instance.appLanguageManager = appLanguageManager;
  }
}
