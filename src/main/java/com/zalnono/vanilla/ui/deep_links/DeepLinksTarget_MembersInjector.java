/*
 * Sets the injected fields of `DeepLinksTarget` from three providers. `injectMembers` resolves
 * each provider once per call. It passes the language manager to the base activity's injector,
 * then writes the presenter and `userBO` into the activity's fields. The static `inject` methods
 * each set a single field.
 */
package com.zalnono.vanilla.ui.deep_links;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinksTarget_MembersInjector implements MembersInjector<DeepLinksTarget> {
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<DeepLinksContract.Presenter> presenterProvider;

  private final Provider<UserBO> userBOProvider;

  public DeepLinksTarget_MembersInjector(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DeepLinksContract.Presenter> presenterProvider, Provider<UserBO> userBOProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.presenterProvider = presenterProvider;
    this.userBOProvider = userBOProvider;
  }

  public static MembersInjector<DeepLinksTarget> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<DeepLinksContract.Presenter> presenterProvider, Provider<UserBO> userBOProvider) {
    return new DeepLinksTarget_MembersInjector(appLanguageManagerProvider, presenterProvider, userBOProvider);
  }

  @Override
  public void injectMembers(DeepLinksTarget instance) {
    // The base activity's field is filled first, then this activity's own two fields.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUserBO(instance, userBOProvider.get());
  }

  public static void injectPresenter(DeepLinksTarget instance,
      DeepLinksContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserBO(DeepLinksTarget instance, UserBO userBO) {
    instance.userBO = userBO;
  }
}
