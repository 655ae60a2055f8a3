/*
 * Supplies the Bitmovin-backed player on demand by holding the module and one Provider per
 * argument of providesAvsBitmovinPlayerApiDoc. Each get() asks all nine providers for a value,
 * passes the values in the method's parameter order, and rejects a null result. The factory caches
 * nothing, so repeated get() calls build a new player each time unless the caller wraps the
 * factory for scoping. A static proxy method makes the same call for callers that already hold the
 * arguments.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.download.IMediaSettingsProvider;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesAvsBitmovinPlayerApiDocFactory implements Factory<AVSPlayerApiDoc> {
  private final DownloadModule module;

  private final Provider<VanillaApplication> applicationProvider;

  private final Provider<IMediaSettingsProvider> settingsProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  private final Provider<BitrateManager> bitrateManagerProvider;

  private final Provider<NetpolUseCase> netpolUseCaseProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserBO> userProvider;

  /**
   * Only stores references; no provider is called here, so dependencies are resolved only when
   * get() runs.
   */
  public DownloadModule_ProvidesAvsBitmovinPlayerApiDocFactory(DownloadModule module,
      Provider<VanillaApplication> applicationProvider,
      Provider<IMediaSettingsProvider> settingsProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<UserBO> userProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.bitrateManagerProvider = bitrateManagerProvider;
    this.netpolUseCaseProvider = netpolUseCaseProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userProvider = userProvider;
  }

  @Override
  public AVSPlayerApiDoc get() {
    // Providers are queried left to right in argument order, and each may build its own
    // dependencies along the way. If the module method returns null, checkNotNull throws
    // NullPointerException with the given message instead of letting null into the graph.
    return Preconditions.checkNotNull(
        module.providesAvsBitmovinPlayerApiDoc(applicationProvider.get(), settingsProvider.get(), loggingManagerProvider.get(), eventUseCaseProvider.get(), bitrateManagerProvider.get(), netpolUseCaseProvider.get(), networkServiceProvider.get(), sessionManagerProvider.get(), userProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, taking the same ten arguments in the same
   * order.
   */
  public static DownloadModule_ProvidesAvsBitmovinPlayerApiDocFactory create(DownloadModule module,
      Provider<VanillaApplication> applicationProvider,
      Provider<IMediaSettingsProvider> settingsProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider,
      Provider<BitrateManager> bitrateManagerProvider,
      Provider<NetpolUseCase> netpolUseCaseProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<UserBO> userProvider) {
    return new DownloadModule_ProvidesAvsBitmovinPlayerApiDocFactory(module, applicationProvider, settingsProvider, loggingManagerProvider, eventUseCaseProvider, bitrateManagerProvider, netpolUseCaseProvider, networkServiceProvider, sessionManagerProvider, userProvider);
  }

  public static AVSPlayerApiDoc proxyProvidesAvsBitmovinPlayerApiDoc(DownloadModule instance,
      VanillaApplication application, IMediaSettingsProvider dataProvider,
      LoggingManager loggingManager, EventUseCase eventUseCase, BitrateManager streamingBitrateProvider,
      NetpolUseCase netpolUseCase, NetworkService networkService,
      SessionManager sessionManager, UserBO userBO) {
    // Same null check as get(), but the arguments are given directly, so no provider is consulted.
    // The BitrateManager travels under the name streamingBitrateProvider, matching the setter the
    // module passes it to.
    return Preconditions.checkNotNull(
        instance.providesAvsBitmovinPlayerApiDoc(application, dataProvider, loggingManager, eventUseCase, streamingBitrateProvider, netpolUseCase, networkService, sessionManager, userBO), "Cannot return null from a non-@Nullable @Provides method");
  }
}
