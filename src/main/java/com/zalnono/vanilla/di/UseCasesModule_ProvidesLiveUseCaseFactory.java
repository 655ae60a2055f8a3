/*
 * Supplies a LiveUseCase by passing a ContentService and a RequestFactory to
 * UseCasesModule.providesLiveUseCase. get() resolves both providers on every call and runs the
 * module method again, keeping no instance of its own. create mirrors the constructor, and the
 * proxy method takes arguments that are already resolved.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.net.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesLiveUseCaseFactory implements Factory<LiveUseCase> {
  private final Provider<ContentService> contentServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesLiveUseCaseFactory(
      Provider<ContentService> contentServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.contentServiceProvider = contentServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public LiveUseCase get() {
    // contentServiceProvider is asked before requestFactoryProvider, matching the module method's
    // parameter order. A null return throws NullPointerException with the message below instead of
    // being handed on.
    return Preconditions.checkNotNull(
        UseCasesModule.providesLiveUseCase(
            contentServiceProvider.get(), requestFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesLiveUseCaseFactory create(
      Provider<ContentService> contentServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new UseCasesModule_ProvidesLiveUseCaseFactory(
        contentServiceProvider, requestFactoryProvider);
  }

  /** Proxies {@link UseCasesModule#providesLiveUseCase(ContentService, RequestFactory)}. */
  public static LiveUseCase proxyProvidesLiveUseCase(
      ContentService contentService, RequestFactory requestFactory) {
    return Preconditions.checkNotNull(
        UseCasesModule.providesLiveUseCase(contentService, requestFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
