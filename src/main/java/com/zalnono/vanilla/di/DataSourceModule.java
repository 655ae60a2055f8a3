/*
 * Binds the search and favourites data-source interfaces to their repository implementations. All
 * its methods are abstract or static, so Dagger needs no instance of this module.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.data.favourite.FavouriteDataSource;
import com.zalnono.vanilla.data.favourite.FavouriteRepository;
import com.zalnono.vanilla.data.search.SearchDataSource;
import com.zalnono.vanilla.data.search.SearchRepository;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.net.FavouritesService;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class DataSourceModule {

    @Binds
    @AppScope
    abstract SearchDataSource bindsSearchRepository(SearchRepository searchRepository);


    @Provides
    @AppScope
    static FavouriteDataSource providesDataSource(
            FavouritesService favouritesService,
            RequestFactory requestFactory
    ) {
        // FavouritesService and RequestFactory are resolved from elsewhere in the graph and passed
        // to the repository's constructor.
        return new FavouriteRepository(favouritesService, requestFactory);
    }


}
