/*
 * Dagger module that maps three chromecast interfaces to their implementations, with one instance
 * of each per AppScope component. No provider method builds the implementations, so the graph must
 * be able to create each concrete class itself.
 */
package com.zalnono.vanilla.di.module;

import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.interactors.chromecast.CastContextProvider;
import com.zalnono.vanilla.interactors.chromecast.CastContextProviderImpl;
import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.chromecast.CastUseCaseImpl;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProvider;
import com.zalnono.vanilla.interactors.chromecast.data.MediaInfoProviderImpl;

import dagger.Binds;

@dagger.Module
public interface CastModule {

    @Binds
    @AppScope
    CastContextProvider castContextProvider(CastContextProviderImpl repository);

    @Binds
    @AppScope
    MediaInfoProvider mediaInfoProvider(MediaInfoProviderImpl uiGenerator);

    @Binds
    @AppScope
    CastUseCase castUseCase(CastUseCaseImpl useCase);
}
