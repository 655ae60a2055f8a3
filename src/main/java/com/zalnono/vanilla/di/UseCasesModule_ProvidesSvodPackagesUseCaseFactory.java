/*
 * Supplies an SvodPackagesUseCase built by UseCasesModule.providesSvodPackagesUseCase from three
 * dependencies: a ContentService, a SearchService and a RequestFactory. The constructor and create
 * only store their providers. get() resolves all three on every call and invokes the module method
 * again, holding no instance itself. The proxy method skips the providers and applies the same
 * non-null check to arguments the caller supplies.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.subscriptions.SvodPackagesUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.SearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesSvodPackagesUseCaseFactory
    implements Factory<SvodPackagesUseCase> {
  /**
   * Field order matches the module method's parameter order. get() and the proxy pass arguments by
   * position, so the two must stay aligned.
   */
  private final Provider<ContentService> contentServiceProvider;

  private final Provider<SearchService> searchServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesSvodPackagesUseCaseFactory(
      Provider<ContentService> contentServiceProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.contentServiceProvider = contentServiceProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public SvodPackagesUseCase get() {
    // Resolution order is content service, search service, then request factory; a provider that
    // throws prevents the later ones from running. A null result raises NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        UseCasesModule.providesSvodPackagesUseCase(
            contentServiceProvider.get(), searchServiceProvider.get(), requestFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesSvodPackagesUseCaseFactory create(
      Provider<ContentService> contentServiceProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new UseCasesModule_ProvidesSvodPackagesUseCaseFactory(
        contentServiceProvider, searchServiceProvider, requestFactoryProvider);
  }

  /**
   * Proxies {@link UseCasesModule#providesSvodPackagesUseCase(ContentService, SearchService,
   * RequestFactory)}.
   */
  public static SvodPackagesUseCase proxyProvidesSvodPackagesUseCase(
      ContentService contentService,
      SearchService searchService,
      RequestFactory requestFactory) {
    return Preconditions.checkNotNull(
        UseCasesModule.providesSvodPackagesUseCase(contentService, searchService, requestFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
