/*
 * Produces a DownloadProgressHandler by resolving six providers and handing the results to the
 * module's providesDownloadProgressHandler. Those inputs are the app API, a DownloadController,
 * logging, network, preferences and events. Construction only records the providers, so resolution
 * waits until get(). Every get() repeats the whole resolution and module call rather than
 * returning a cached handler. The module's result must be non-null, or checkNotNull throws a
 * NullPointerException with the given message. proxyProvidesDownloadProgressHandler is the route
 * for callers that already have the six dependencies in hand.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.NetworkService;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesDownloadProgressHandlerFactory implements Factory<DownloadProgressHandler> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> applicationProvider;

  /**
   * Resolved only inside get(), so whatever work the supplied provider does to produce a
   * controller happens at that moment, on the thread that called get().
   */
  private final Provider<DownloadController> downloadControllerProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  public DownloadModule_ProvidesDownloadProgressHandlerFactory(DownloadModule module,
      Provider<AvsAppApi> applicationProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
  }

  @Override
  public DownloadProgressHandler get() {
    // Calls run in the module method's parameter order: application, controller, logging, network,
    // preferences, events. An exception from any provider stops the sequence before
    // providesDownloadProgressHandler is called.
    return Preconditions.checkNotNull(module.providesDownloadProgressHandler(applicationProvider.get(), downloadControllerProvider.get(), loggingManagerProvider.get(), networkServiceProvider.get(), preferencesManagerProvider.get(), eventUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesDownloadProgressHandlerFactory create(
      DownloadModule module, Provider<AvsAppApi> applicationProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider) {
    // Only wraps the constructor; none of the six providers is touched until get().
    return new DownloadModule_ProvidesDownloadProgressHandlerFactory(module, applicationProvider, downloadControllerProvider, loggingManagerProvider, networkServiceProvider, preferencesManagerProvider, eventUseCaseProvider);
  }

  public static DownloadProgressHandler proxyProvidesDownloadProgressHandler(
      DownloadModule instance, AvsAppApi application,
      DownloadController downloadController, LoggingManager loggingManager,
      NetworkService networkService, PreferencesManager preferencesManager,
      EventUseCase eventUseCase) {
    // Same non-null rule as get(), but with dependencies the caller has already resolved, so no
    // provider is involved.
    return Preconditions.checkNotNull(instance.providesDownloadProgressHandler(application, downloadController, loggingManager, networkService, preferencesManager, eventUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
