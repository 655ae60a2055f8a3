/*
 * Fills the two injected fields of GenresMenu, the search service and the request factory, each
 * taken from its own provider. injectMembers asks each provider for an instance at call time and
 * writes it into the package-visible field. The static inject methods set one field directly, and
 * create builds an injector from the two providers.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.SearchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenresMenu_MembersInjector implements MembersInjector<GenresMenu> {
  private final Provider<SearchService> searchServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public GenresMenu_MembersInjector(Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static MembersInjector<GenresMenu> create(Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new GenresMenu_MembersInjector(searchServiceProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(GenresMenu instance) {
    injectSearchService(instance, searchServiceProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  public static void injectSearchService(GenresMenu instance, SearchService searchService) {
    instance.searchService = searchService;
  }

  public static void injectRequestFactory(GenresMenu instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
