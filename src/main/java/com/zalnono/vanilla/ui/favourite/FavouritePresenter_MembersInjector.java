/*
 * Sets FavouritePresenter's two package-private @Inject fields from Dagger Providers.
 * injectMembers calls the two static helpers in turn, taking one value from each provider. The
 * factory calls those same helpers right after construction, so they overwrite what the
 * constructor assigned.
 */
package com.zalnono.vanilla.ui.favourite;

import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouritePresenter_MembersInjector implements MembersInjector<FavouritePresenter> {
  private final Provider<FavouriteDataSource> favouriteDataSourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public FavouritePresenter_MembersInjector(
      Provider<FavouriteDataSource> favouriteDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.favouriteDataSourceProvider = favouriteDataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<FavouritePresenter> create(
      Provider<FavouriteDataSource> favouriteDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new FavouritePresenter_MembersInjector(favouriteDataSourceProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(FavouritePresenter instance) {
    injectFavouriteDataSource(instance, favouriteDataSourceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  /**
   * Static and field-level, so a caller already holding a value, such as the factory, can assign
   * it without creating this injector.
   */
  public static void injectFavouriteDataSource(FavouritePresenter instance,
      FavouriteDataSource favouriteDataSource) {
    instance.favouriteDataSource = favouriteDataSource;
  }

  public static void injectSchedulerProvider(FavouritePresenter instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
