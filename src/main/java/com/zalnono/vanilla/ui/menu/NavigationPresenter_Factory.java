/*
 * Builds NavigationPresenter instances for dependency injection from five providers, one per
 * constructor argument. get() asks every provider for a value on each call and returns a new
 * presenter. Whether dependencies are shared between presenters therefore depends on how each
 * provider is scoped. The static methods build either a factory or a presenter without an
 * instance.
 */
package com.zalnono.vanilla.ui.menu;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds one provider that get() reads again on every call.
 */
public final class NavigationPresenter_Factory implements Factory<NavigationPresenter> {
  private final Provider<ComposerUseCase> composerUseCaseProvider;

  private final Provider<CastUseCase> castUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public NavigationPresenter_Factory(
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<CastUseCase> castUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.composerUseCaseProvider = composerUseCaseProvider;
    this.castUseCaseProvider = castUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public NavigationPresenter get() {
    // Argument order must match the presenter constructor: composer, cast, network, locale,
    // config.
    return new NavigationPresenter(composerUseCaseProvider.get(), castUseCaseProvider.get(), networkServiceProvider.get(), localeUseCaseProvider.get(), configManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get().
   */
  public static NavigationPresenter_Factory create(
      Provider<ComposerUseCase> composerUseCaseProvider,
      Provider<CastUseCase> castUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new NavigationPresenter_Factory(composerUseCaseProvider, castUseCaseProvider, networkServiceProvider, localeUseCaseProvider, configManagerProvider);
  }

  /**
   * Builds a presenter directly from ready dependencies, bypassing the providers.
   */
  public static NavigationPresenter newNavigationPresenter(ComposerUseCase composerUseCase,
      CastUseCase castUseCase, NetworkService networkService, LocaleUseCase localeUseCase,
      ConfigManager configManager) {
    return new NavigationPresenter(composerUseCase, castUseCase, networkService, localeUseCase, configManager);
  }
}
