/*
 * Fills the dependency fields of a PlayerParentFragment from nine javax.inject Providers held by
 * this MembersInjector. The providers are fixed when the injector is built through create or the
 * constructor. Each injectMembers call then pulls one value from every provider and hands it to a
 * matching static setter that assigns the fragment field directly. Because the setters write
 * fields rather than call methods, the fragment's fields must not be private, and they stay unset
 * until injectMembers has run.
 */
package com.zalnono.vanilla.player.players;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injector can serve many fragments, since it holds only the providers and keeps no
 * per-fragment state between calls.
 */
public final class PlayerParentFragment_MembersInjector implements MembersInjector<PlayerParentFragment> {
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
   * The providers are stored without null checks, so a null argument is only noticed when
   * injectMembers calls get on it and throws NullPointerException.
   */
  public PlayerParentFragment_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider, Provider<MediaManager> mediaManagerProvider,
      Provider<ContentBO> contentBOProvider, Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.contentBOProvider = contentBOProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers. The nine arguments must keep this exact order, because the types alone do not
   * stop two providers being swapped at the call site.
   */
  public static MembersInjector<PlayerParentFragment> create(
      Provider<SchedulerProvider> schedulerProvider, Provider<MediaManager> mediaManagerProvider,
      Provider<ContentBO> contentBOProvider, Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new PlayerParentFragment_MembersInjector(schedulerProvider, mediaManagerProvider, contentBOProvider, mediaUseCaseProvider, networkServiceProvider, contentUseCaseProvider, configManagerProvider, netpolUseCaseProvider, localeUseCaseProvider);
  }

  /**
   * Asks each provider for a value on every call, so injecting two fragments calls get twice per
   * provider. Whether they then share one object depends on how that provider is bound.
   */
  @Override
  public void injectMembers(PlayerParentFragment instance) {
    // The calls run in a fixed order. If a get throws, for example on the fourth provider, the
    // first three fields are already set and the remaining six stay untouched, leaving the
    // fragment partly injected.
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectMediaManager(instance, mediaManagerProvider.get());
    injectContentBO(instance, contentBOProvider.get());
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectContentUseCase(instance, contentUseCaseProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
  }

  /**
   * Each static setter lets a caller that already holds a value assign one field without building
   * the whole injector, and it overwrites any value already in that field.
   */
  public static void injectSchedulerProvider(PlayerParentFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectMediaManager(PlayerParentFragment instance,
      MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }

  public static void injectContentBO(PlayerParentFragment instance, ContentBO contentBO) {
    instance.contentBO = contentBO;
  }

  public static void injectMediaUseCase(PlayerParentFragment instance,
      MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectNetworkService(PlayerParentFragment instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectContentUseCase(PlayerParentFragment instance,
      ContentUseCase contentUseCase) {
    instance.contentUseCase = contentUseCase;
  }

  public static void injectConfigManager(PlayerParentFragment instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectNetpolUseCase(PlayerParentFragment instance,
      NetpolUseCase netpolUseCase) {
    instance.netpolUseCase = netpolUseCase;
  }

  public static void injectLocaleUseCase(PlayerParentFragment instance,
      LocaleUseCase localeUseCase) {
    // The last step, so once injectMembers returns normally all nine fields hold the values their
    // providers returned.
    instance.localeUseCase = localeUseCase;
  }
}
