/*
 * Supplies the download controller by holding the module and twelve Providers, one per parameter
 * of providesDownloadController. get() resolves them all on each call, forwards them in parameter
 * order and throws if the module returns null. create() and the constructor only store references,
 * and the static proxy skips the providers when the caller already has every value. Because the
 * module method unwraps the Android context itself, this factory deals in AvsAppApi rather than a
 * Context.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.manager.download.DownloadController;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadModule_ProvidesDownloadControllerFactory implements Factory<DownloadController> {
  private final DownloadModule module;

  private final Provider<AvsAppApi> avsAppApiProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  /**
   * Despite its name, this field is a Provider of SchedulerProvider; get() calls its get() to
   * obtain the SchedulerProvider object itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ContentService> contentServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<SessionBO> sessionBOProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  private final Provider<ContentUseCase> contentUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Parameters are stored as they come and none is called, so nothing is built until get() runs.
   */
  public DownloadModule_ProvidesDownloadControllerFactory(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<DownloadManager> downloadManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider, Provider<UserBO> userBOProvider,
      Provider<SessionBO> sessionBOProvider, Provider<EventUseCase> eventUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.module = module;
    this.avsAppApiProvider = avsAppApiProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.userBOProvider = userBOProvider;
    this.sessionBOProvider = sessionBOProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public DownloadController get() {
    // The twelve provider calls run left to right; the DownloadManager provider may in turn build
    // the queue, battery service and netpol use case it depends on. No result is cached here, so
    // sharing one controller between the progress handler and the push-download use case relies on
    // scoping applied around this factory. A null result raises NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(
        module.providesDownloadController(avsAppApiProvider.get(), downloadManagerProvider.get(), schedulerProvider.get(), contentServiceProvider.get(), preferencesManagerProvider.get(), configManagerProvider.get(), userBOProvider.get(), sessionBOProvider.get(), eventUseCaseProvider.get(), contentUseCaseProvider.get(), localeUseCaseProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with the same thirteen arguments in the same order.
   */
  public static DownloadModule_ProvidesDownloadControllerFactory create(DownloadModule module,
      Provider<AvsAppApi> avsAppApiProvider, Provider<DownloadManager> downloadManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ContentService> contentServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ConfigManager> configManagerProvider, Provider<UserBO> userBOProvider,
      Provider<SessionBO> sessionBOProvider, Provider<EventUseCase> eventUseCaseProvider,
      Provider<ContentUseCase> contentUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new DownloadModule_ProvidesDownloadControllerFactory(module, avsAppApiProvider, downloadManagerProvider, schedulerProvider, contentServiceProvider, preferencesManagerProvider, configManagerProvider, userBOProvider, sessionBOProvider, eventUseCaseProvider, contentUseCaseProvider, localeUseCaseProvider, requestFactoryProvider);
  }

  public static DownloadController proxyProvidesDownloadController(DownloadModule instance,
      AvsAppApi avsAppApi, DownloadManager downloadManager, SchedulerProvider schedulerProvider,
      ContentService contentService, PreferencesManager preferencesManager,
      ConfigManager configManager, UserBO userBO, SessionBO sessionBO,
      EventUseCase eventUseCase, ContentUseCase contentUseCase,
      LocaleUseCase localeUseCase, RequestFactory requestFactory) {
    // Same call and null check as get(), but the twelve values are supplied directly, so no
    // provider is consulted and nothing is built here beyond what the module method creates.
    return Preconditions.checkNotNull(
        instance.providesDownloadController(avsAppApi, downloadManager, schedulerProvider, contentService, preferencesManager, configManager, userBO, sessionBO, eventUseCase, contentUseCase, localeUseCase, requestFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
