/*
 * Supplies SearchRepository instances for Dagger from two providers, one for the search service
 * and one for the request factory.
 */
package com.zalnono.vanilla.data.search;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.SearchService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<SearchService> searchServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public SearchRepository_Factory(
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Each call asks both providers again and builds a new repository, so nothing is cached here;
   * any sharing depends on what the providers return.
   */
  @Override
  public SearchRepository get() {
    return new SearchRepository(searchServiceProvider.get(), requestFactoryProvider.get());
  }

  /**
   * Static entry that only wraps the two providers; no repository is built until get is called.
   */
  public static SearchRepository_Factory create(
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new SearchRepository_Factory(searchServiceProvider, requestFactoryProvider);
  }

  /**
   * Builds a repository directly from ready instances, without going through any provider.
   */
  public static SearchRepository newSearchRepository(SearchService searchService,
      RequestFactory requestFactory) {
    return new SearchRepository(searchService, requestFactory);
  }
}
