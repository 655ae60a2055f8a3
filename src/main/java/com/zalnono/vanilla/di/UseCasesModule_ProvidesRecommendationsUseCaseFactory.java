/*
 * Supplies a RecommendationsUseCase from a SearchService and a RequestFactory through
 * UseCasesModule.providesRecommendationsUseCase. get() resolves both providers and calls the
 * module method on each invocation, keeping nothing between calls. create mirrors the constructor,
 * and the proxy method accepts resolved instances.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.recommendations.RecommendationsUseCase;
import com.zalnono.vanilla.net.SearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesRecommendationsUseCaseFactory
    implements Factory<RecommendationsUseCase> {
  private final Provider<SearchService> searchServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public UseCasesModule_ProvidesRecommendationsUseCaseFactory(
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public RecommendationsUseCase get() {
    // searchServiceProvider is resolved before requestFactoryProvider, in the module method's
    // parameter order. A null result throws NullPointerException with the message below rather
    // than being returned.
    return Preconditions.checkNotNull(
        UseCasesModule.providesRecommendationsUseCase(
            searchServiceProvider.get(), requestFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesRecommendationsUseCaseFactory create(
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new UseCasesModule_ProvidesRecommendationsUseCaseFactory(
        searchServiceProvider, requestFactoryProvider);
  }

  /**
   * Proxies {@link UseCasesModule#providesRecommendationsUseCase(SearchService, RequestFactory)}.
   */
  public static RecommendationsUseCase proxyProvidesRecommendationsUseCase(
      SearchService searchService, RequestFactory requestFactory) {
    // Applies the same null check as get() to arguments the caller supplies directly.
    return Preconditions.checkNotNull(
        UseCasesModule.providesRecommendationsUseCase(searchService, requestFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
