/*
 * Fills a PlayerParentLiveFragment's injectable fields from thirteen Providers passed in through
 * the constructor or the static create factory. injectMembers asks each Provider for a value in
 * turn. The first nine values go to fields shared with the parent fragment, through
 * PlayerParentFragment_MembersInjector's static setters. The last four go to live-only fields,
 * through this class's own static setters. Each setter writes straight into a field of the
 * instance, so those fields must stay visible from this package. The static setters can also be
 * called alone to set a single field.
 */
package com.zalnono.vanilla.player.players;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.syncback.SyncbackManager;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerParentLiveFragment_MembersInjector implements MembersInjector<PlayerParentLiveFragment> {
  /**
   * Providers are held instead of values, so every injectMembers call asks them again; whether
   * that yields a fresh object or a shared one depends on how each Provider was built, not on this
   * class.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<ContentBO> contentBOProvider;

  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<SyncbackManager> syncbackManagerProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  private final Provider<LiveChannelBO> liveChannelBOProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Stores the thirteen Providers as given, with no null checks, so a null Provider only fails
   * with a NullPointerException once injectMembers calls get on it.
   */
  public PlayerParentLiveFragment_MembersInjector(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<ContentBO> contentBOProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<SyncbackManager> syncbackManagerProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.contentBOProvider = contentBOProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.syncbackManagerProvider = syncbackManagerProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
    this.liveChannelBOProvider = liveChannelBOProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the injector as the
   * MembersInjector interface, so callers depend only on injectMembers. Every Provider has a
   * distinct type, so the compiler catches a misplaced argument.
   */
  public static MembersInjector<PlayerParentLiveFragment> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<ContentBO> contentBOProvider,
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<SyncbackManager> syncbackManagerProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new PlayerParentLiveFragment_MembersInjector(schedulerProvider, mediaManagerProvider,
        contentBOProvider, mediaUseCaseProvider, networkServiceProvider, contentUseCaseProvider,
        configManagerProvider, netpolUseCaseProvider, localeUseCaseProvider,
        syncbackManagerProvider, liveChannelDiscoveryBOProvider, liveChannelBOProvider,
        requestFactoryProvider);
  }

  /**
   * Sets base-class fields before live-only ones, calling get on each Provider exactly once in
   * declaration order. If a get call throws, the remaining fields are left as they were, so a
   * partly injected fragment is possible.
   */
  @Override
  public void injectMembers(PlayerParentLiveFragment instance) {
    // These nine fields are declared on the parent fragment type, so the parent's setters are
    // reused here instead of repeating the assignments.
    PlayerParentFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    PlayerParentFragment_MembersInjector.injectMediaManager(instance, mediaManagerProvider.get());
    PlayerParentFragment_MembersInjector.injectContentBO(instance, contentBOProvider.get());
    PlayerParentFragment_MembersInjector.injectMediaUseCase(instance, mediaUseCaseProvider.get());
    PlayerParentFragment_MembersInjector.injectNetworkService(instance, networkServiceProvider.get());
    PlayerParentFragment_MembersInjector.injectContentUseCase(instance, contentUseCaseProvider.get());
    PlayerParentFragment_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    PlayerParentFragment_MembersInjector.injectNetpolUseCase(instance, netpolUseCaseProvider.get());
    PlayerParentFragment_MembersInjector.injectLocaleUseCase(instance, localeUseCaseProvider.get());
    // From here on the fields belong to PlayerParentLiveFragment itself, so this class's own
    // setters are used.
    injectSyncbackManager(instance, syncbackManagerProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
    injectLiveChannelBO(instance, liveChannelBOProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  /**
   * A plain field write with no check: passing null clears the field, and calling it again
   * overwrites the earlier value. The three setters below work the same way.
   */
  public static void injectSyncbackManager(PlayerParentLiveFragment instance,
      SyncbackManager syncbackManager) {
    instance.syncbackManager = syncbackManager;
  }

  public static void injectLiveChannelDiscoveryBO(PlayerParentLiveFragment instance,
      LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }

  public static void injectLiveChannelBO(PlayerParentLiveFragment instance,
      LiveChannelBO liveChannelBO) {
    instance.liveChannelBO = liveChannelBO;
  }

  public static void injectRequestFactory(PlayerParentLiveFragment instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
