/*
 * Builds a PushDownloadsUseCase by resolving fourteen providers and passing the results to the
 * module's providesPushDownloadsUseCase. It draws on the content, search, session, locale, user
 * and config services, and on the DownloadController, DownloadProgressHandler and DownloadQueue
 * types that sibling factories here produce or consume. The constructor and create only record the
 * providers. Each get() therefore repeats all fourteen resolutions and a fresh module call, with
 * no caching in this class. If the module returns null, checkNotNull throws a NullPointerException
 * with the stated message. proxyProvidesPushDownloadsUseCase offers the same construction to
 * callers that already hold every dependency.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.player.download.DownloadQueue;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.push_downloads.PushDownloadsUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.manager.download.DownloadProgressHandler;
import com.zalnono.vanilla.net.SearchService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Has the widest dependency list of the download factories: fourteen providers against at most
 * eight in the others.
 */
public final class DownloadModule_ProvidesPushDownloadsUseCaseFactory implements Factory<PushDownloadsUseCase> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider;

  private final Provider<SessionBO> sessionBOProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * RequestFactory reaches the module as one of the fourteen arguments; this class calls nothing
   * on it.
   */
  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<SearchService> searchServiceProvider;

  /**
   * The DownloadController is requested directly here and is also an input to the
   * DownloadProgressHandler factory. Whether both paths yield one controller depends entirely on
   * the providers passed in.
   */
  private final Provider<DownloadController> downloadControllerProvider;

  /**
   * Resolved after the controller, so the controller's provider runs first within a single get().
   */
  private final Provider<DownloadProgressHandler> downloadProgressHandlerProvider;

  /**
   * The DownloadQueue type is also requested by the DownloadManager and NetpolUseCase factories.
   * Sharing one queue is a property of the supplied provider, not of this class.
   */
  private final Provider<DownloadQueue> downloadQueueProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Keeps every provider unresolved. Building this factory therefore does not require any of the
   * fourteen dependencies to be constructible yet.
   */
  public DownloadModule_ProvidesPushDownloadsUseCaseFactory(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<ContentUseCase> contentUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider,
      Provider<SessionBO> sessionBOProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<UserBO> userBOProvider,
      Provider<EventUseCase> eventUseCaseProvider, Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.featureTogglesUseCaseProvider = featureTogglesUseCaseProvider;
    this.sessionBOProvider = sessionBOProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.downloadProgressHandlerProvider = downloadProgressHandlerProvider;
    this.downloadQueueProvider = downloadQueueProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.userBOProvider = userBOProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public PushDownloadsUseCase get() {
    // Fourteen provider calls in parameter order, from avsAppApi through configManager, then one
    // module call. An exception at any point stops the rest, so a failing ninth provider
    // (downloadProgressHandlerProvider) means the queue, locale, user, event and config providers
    // are never called.
    return Preconditions.checkNotNull(module.providesPushDownloadsUseCase(avsAppApiProvider.get(), contentUseCaseProvider.get(), featureTogglesUseCaseProvider.get(), sessionBOProvider.get(), preferencesManagerProvider.get(), requestFactoryProvider.get(), searchServiceProvider.get(), downloadControllerProvider.get(), downloadProgressHandlerProvider.get(), downloadQueueProvider.get(), localeUseCaseProvider.get(), userBOProvider.get(), eventUseCaseProvider.get(), configManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvidesPushDownloadsUseCaseFactory create(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<ContentUseCase> contentUseCaseProvider,
      Provider<FeatureTogglesUseCase> featureTogglesUseCaseProvider,
      Provider<SessionBO> sessionBOProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadProgressHandler> downloadProgressHandlerProvider,
      Provider<DownloadQueue> downloadQueueProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<UserBO> userBOProvider,
      Provider<EventUseCase> eventUseCaseProvider, Provider<ConfigManager> configManagerProvider) {
    // Same as the constructor; no dependency is resolved yet.
    return new DownloadModule_ProvidesPushDownloadsUseCaseFactory(module, avsAppApiProvider, contentUseCaseProvider, featureTogglesUseCaseProvider, sessionBOProvider, preferencesManagerProvider, requestFactoryProvider, searchServiceProvider, downloadControllerProvider, downloadProgressHandlerProvider, downloadQueueProvider, localeUseCaseProvider, userBOProvider, eventUseCaseProvider, configManagerProvider);
  }

  public static PushDownloadsUseCase proxyProvidesPushDownloadsUseCase(DownloadModule instance,
      AvsAppApi avsAppApi, ContentUseCase contentUseCase,
      FeatureTogglesUseCase featureTogglesUseCase, SessionBO sessionBO,
      PreferencesManager preferencesManager, RequestFactory requestFactory,
      SearchService searchService, DownloadController downloadController,
      DownloadProgressHandler downloadProgressHandler, DownloadQueue downloadQueue,
      LocaleUseCase localeUseCase, UserBO userBO, EventUseCase eventUseCase,
      ConfigManager configManager) {
    // Callers supply all fourteen resolved dependencies in the module's order, and a null result
    // still raises a NullPointerException.
    return Preconditions.checkNotNull(instance.providesPushDownloadsUseCase(avsAppApi, contentUseCase, featureTogglesUseCase, sessionBO, preferencesManager, requestFactory, searchService, downloadController, downloadProgressHandler, downloadQueue, localeUseCase, userBO, eventUseCase, configManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
