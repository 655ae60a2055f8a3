/*
 * Fills the presenter's three injected fields. injectMembers takes one instance from each provider
 * on every call and assigns it through the static inject methods, which write the package-visible
 * fields directly; create only wraps the three providers in a new injector.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.net.FavouritesService;
import com.zalnono.vanilla.net.SearchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFavouritesPresenter_MembersInjector implements MembersInjector<MyFavouritesPresenter> {
  private final Provider<FavouritesService> favouritesServiceProvider;

  private final Provider<SearchService> searchServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * The providers are stored rather than their values, so each injectMembers call asks them again
   * for the instances to assign.
   */
  public MyFavouritesPresenter_MembersInjector(
      Provider<FavouritesService> favouritesServiceProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.favouritesServiceProvider = favouritesServiceProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static MembersInjector<MyFavouritesPresenter> create(
      Provider<FavouritesService> favouritesServiceProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new MyFavouritesPresenter_MembersInjector(
        favouritesServiceProvider, searchServiceProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(MyFavouritesPresenter instance) {
    injectFavouritesService(instance, favouritesServiceProvider.get());
    injectSearchService(instance, searchServiceProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
  }

  /**
   * Each static inject method assigns exactly one field and touches no other, so a single service
   * can be set on an instance by itself.
   */
  public static void injectFavouritesService(MyFavouritesPresenter instance,
      FavouritesService favouritesService) {
    instance.favouritesService = favouritesService;
  }

  public static void injectSearchService(MyFavouritesPresenter instance,
      SearchService searchService) {
    instance.searchService = searchService;
  }

  public static void injectRequestFactory(MyFavouritesPresenter instance,
      RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }
}
