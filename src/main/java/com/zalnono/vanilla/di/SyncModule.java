/*
 * Supplies the sync-back pair to Dagger as a chain: the configuration provider is built from the
 * application, and the manager is built from that configuration provider. The manager therefore
 * needs the first method's result before it can be made.
 */
package com.zalnono.vanilla.di;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.syncback.SyncbackConfigurationProvider;
import com.zalnono.vanilla.syncback.SyncbackManager;

import dagger.Module;
import dagger.Provides;

@Module
class SyncModule {

    @AppScope
    @Provides
    SyncbackConfigurationProvider providesSyncbackConfigurationProvider(final VanillaApplication pApplication) {
        return new SyncbackConfigurationProvider(pApplication);
    }


    @AppScope
    @Provides
    SyncbackManager providesSyncbackManager(final SyncbackConfigurationProvider pSyncbackConfigurationProvider) {
        return new SyncbackManager(pSyncbackConfigurationProvider);
    }
}
