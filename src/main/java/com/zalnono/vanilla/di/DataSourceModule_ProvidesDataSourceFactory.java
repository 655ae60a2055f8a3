/*
 * Builds a FavouriteDataSource for Dagger. It pulls the favourites service and the request factory
 * from their providers and passes them to DataSourceModule.providesDataSource.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.net.FavouritesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvidesDataSourceFactory implements Factory<FavouriteDataSource> {
  /**
   * The factory holds providers rather than values. Each dependency is therefore resolved when
   * get() runs, not when the factory is created.
   */
  private final Provider<FavouritesService> favouritesServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  public DataSourceModule_ProvidesDataSourceFactory(
      Provider<FavouritesService> favouritesServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.favouritesServiceProvider = favouritesServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public FavouriteDataSource get() {
    // Each call fetches favouritesService first, then requestFactory, following Java's
    // left-to-right argument order, and builds a new FavouriteRepository. A null result throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(DataSourceModule.providesDataSource(favouritesServiceProvider.get(), requestFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that wires the two providers into a new factory. It resolves neither dependency
   * until get() is called.
   */
  public static DataSourceModule_ProvidesDataSourceFactory create(
      Provider<FavouritesService> favouritesServiceProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new DataSourceModule_ProvidesDataSourceFactory(favouritesServiceProvider, requestFactoryProvider);
  }

  /**
   * Takes arguments that are already resolved, skipping the providers, and applies the same null
   * check to the returned data source.
   */
  public static FavouriteDataSource proxyProvidesDataSource(FavouritesService favouritesService,
      RequestFactory requestFactory) {
    return Preconditions.checkNotNull(DataSourceModule.providesDataSource(favouritesService, requestFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
