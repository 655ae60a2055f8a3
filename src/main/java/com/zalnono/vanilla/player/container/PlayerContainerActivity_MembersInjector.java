/*
 * Fills PlayerContainerActivity's injected fields from Dagger providers. injectMembers first sets
 * the app language manager through the base activity's injector, then assigns the media use case,
 * media manager, presenter and content BO directly. That works because those fields are
 * package-private in the same package. create and the constructor only store the providers, and
 * each injectMembers call draws a value from every provider.
 */
package com.zalnono.vanilla.player.container;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.net.MediaManager;
import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.media.MediaUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerContainerActivity_MembersInjector implements MembersInjector<PlayerContainerActivity> {
  /**
   * Feeds the field declared on BaseActivity, not one of this activity's own fields.
   */
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<PlayerContainerContract.Presenter> presenterProvider;

  private final Provider<ContentBO> contentBOProvider;

  public PlayerContainerActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider, Provider<MediaManager> mediaManagerProvider,
      Provider<PlayerContainerContract.Presenter> presenterProvider,
      Provider<ContentBO> contentBOProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.presenterProvider = presenterProvider;
    this.contentBOProvider = contentBOProvider;
  }

  public static MembersInjector<PlayerContainerActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider, Provider<MediaManager> mediaManagerProvider,
      Provider<PlayerContainerContract.Presenter> presenterProvider,
      Provider<ContentBO> contentBOProvider) {
    return new PlayerContainerActivity_MembersInjector(appLanguageManagerProvider, mediaUseCaseProvider, mediaManagerProvider, presenterProvider, contentBOProvider);
  }

  @Override
  public void injectMembers(PlayerContainerActivity instance) {
    // Whether each get() returns a new or a shared instance depends on the scope the provider was
    // bound with.
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    instance.mediaUseCase = mediaUseCaseProvider.get();
    instance.mediaManager = mediaManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.contentBO = contentBOProvider.get();
  }

  /**
   * The static inject methods set one field each from a value the caller already holds, without
   * building an injector.
   */
  public static void injectMediaUseCase(PlayerContainerActivity instance,
      MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectMediaManager(PlayerContainerActivity instance,
      MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }

  public static void injectPresenter(PlayerContainerActivity instance,
      PlayerContainerContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContentBO(PlayerContainerActivity instance,
      ContentBO contentBO) {
    instance.contentBO = contentBO;
  }
}
