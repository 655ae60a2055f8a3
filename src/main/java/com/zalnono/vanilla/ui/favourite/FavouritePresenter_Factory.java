/*
 * Builds FavouritePresenter instances for Dagger. get() calls the @Inject constructor with one
 * value from each provider, then sets the same two fields again through
 * FavouritePresenter_MembersInjector, so each provider's get() runs twice per instance.
 * newFavouritePresenter offers the constructor alone, without the field pass.
 */
package com.zalnono.vanilla.ui.favourite;

import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritePresenter_Factory implements Factory<FavouritePresenter> {
  private final Provider<FavouriteDataSource> favouriteDataSourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public FavouritePresenter_Factory(Provider<FavouriteDataSource> favouriteDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.favouriteDataSourceProvider = favouriteDataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FavouritePresenter get() {
    // With an unscoped provider, the constructor and field values may be different objects, and
    // the presenter keeps the later field assignment.
    FavouritePresenter instance = new FavouritePresenter(favouriteDataSourceProvider.get(), schedulerProvider.get());
    FavouritePresenter_MembersInjector.injectFavouriteDataSource(instance, favouriteDataSourceProvider.get());
    FavouritePresenter_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    return instance;
  }

  public static FavouritePresenter_Factory create(
      Provider<FavouriteDataSource> favouriteDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new FavouritePresenter_Factory(favouriteDataSourceProvider, schedulerProvider);
  }

  public static FavouritePresenter newFavouritePresenter(
      FavouriteDataSource favouriteDataSource, SchedulerProvider schedulerProvider) {
    return new FavouritePresenter(favouriteDataSource, schedulerProvider);
  }
}
