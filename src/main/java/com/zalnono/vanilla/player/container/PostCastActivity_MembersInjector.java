/*
 * Fills PostCastActivity's injected fields. The base activity's app language manager is set
 * through its own injector, then the media use case and presenter are assigned directly, each
 * drawn from its provider on every injectMembers call. create and the constructor only store the
 * three providers, and the static inject methods set a single field from a value the caller
 * supplies.
 */
package com.zalnono.vanilla.player.container;

import com.zalnono.vanilla.BaseActivity_MembersInjector;
import com.zalnono.vanilla.interactors.locale.AppLanguageManager;
import com.zalnono.vanilla.interactors.media.MediaUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCastActivity_MembersInjector implements MembersInjector<PostCastActivity> {
  /**
   * Feeds the field declared on BaseActivity rather than one of PostCastActivity's own fields.
   */
  private final Provider<AppLanguageManager> appLanguageManagerProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<PlayerContainerContract.Presenter> presenterProvider;

  public PostCastActivity_MembersInjector(Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<PlayerContainerContract.Presenter> presenterProvider) {
    this.appLanguageManagerProvider = appLanguageManagerProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PostCastActivity> create(
      Provider<AppLanguageManager> appLanguageManagerProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<PlayerContainerContract.Presenter> presenterProvider) {
    return new PostCastActivity_MembersInjector(appLanguageManagerProvider, mediaUseCaseProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PostCastActivity instance) {
    BaseActivity_MembersInjector.injectAppLanguageManager(instance, appLanguageManagerProvider.get());
    instance.mediaUseCase = mediaUseCaseProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectMediaUseCase(PostCastActivity instance,
      MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectPresenter(PostCastActivity instance,
      PlayerContainerContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
