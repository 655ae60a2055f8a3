/*
 * Fills a PlayerParentVODFragment's injectable fields from eleven Providers passed in through the
 * constructor or the static create factory. injectMembers asks each Provider for a value once per
 * call. Nine values go to fields shared with the parent fragment, through
 * PlayerParentFragment_MembersInjector's static setters. The last two go to VOD-only fields,
 * through injectSessionBO and injectEnvironmentsManager. The setters write the fields directly, so
 * those fields must stay reachable from this package.
 */
package com.zalnono.vanilla.player.players;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerParentVODFragment_MembersInjector implements MembersInjector<PlayerParentVODFragment> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  /**
   * Unlike the live injector, the VOD injector supplies a SessionBO and an EnvironmentsManager
   * instead of the syncback, channel and request-factory dependencies.
   */
  private final Provider<SessionBO> sessionBOProvider;

  private final Provider<EnvironmentsManager> environmentsManagerProvider;

  /**
   * Stores the eleven Providers unchecked; a null one only surfaces as a NullPointerException when
   * injectMembers calls get on it.
   */
  public PlayerParentVODFragment_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<ContentBO> contentBOProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<SessionBO> sessionBOProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.contentBOProvider = contentBOProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.sessionBOProvider = sessionBOProvider;
    this.environmentsManagerProvider = environmentsManagerProvider;
  }

  /**
   * Same parameter order as the constructor; it returns the injector through the MembersInjector
   * interface so callers see only injectMembers.
   */
  public static MembersInjector<PlayerParentVODFragment> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<ContentBO> contentBOProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<SessionBO> sessionBOProvider,
      Provider<EnvironmentsManager> environmentsManagerProvider) {
    return new PlayerParentVODFragment_MembersInjector(schedulerProvider, mediaManagerProvider,
        contentBOProvider, mediaUseCaseProvider, networkServiceProvider, contentUseCaseProvider,
        configManagerProvider, netpolUseCaseProvider, localeUseCaseProvider, sessionBOProvider,
        environmentsManagerProvider);
  }

  /**
   * Injects parent-class fields first and VOD-only fields last, one get call per Provider; an
   * exception from any get stops the sequence and leaves later fields unset.
   */
  @Override
  public void injectMembers(PlayerParentVODFragment instance) {
    // The shared nine are declared on the parent fragment type, so its setters handle them for
    // both live and VOD injectors.
    PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    PlayerParentFragment_MembersInjector.injectMediaManager(instance, mediaManagerProvider.get());
    PlayerParentFragment_MembersInjector.injectContentBO(instance, contentBOProvider.get());
    PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, mediaUseCaseProvider.get());
    PlayerParentFragment_MembersInjector.injectNetworkService(instance, networkServiceProvider.get());
    PlayerParentFragment_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
    PlayerParentFragment_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, localeUseCaseProvider.get());
    // From this point the fields belong to PlayerParentVODFragment itself.
    injectSessionBO(instance, sessionBOProvider.get());
    injectEnvironmentsManager(instance, environmentsManagerProvider.get());
  }

  /**
   * Direct field write with no null check; a later call replaces the earlier value.
   */
  public static void injectSessionBO(PlayerParentVODFragment instance, SessionBO sessionBO) {
    instance.sessionBO = sessionBO;
  }

  /**
   * Same direct write as injectSessionBO, so passing null clears the field.
   */
  public static void injectEnvironmentsManager(PlayerParentVODFragment instance,
      EnvironmentsManager environmentsManager) {
    instance.environmentsManager = environmentsManager;
  }
}
