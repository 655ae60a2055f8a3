/*
 * Dagger module for the app-scoped graph that supplies the two bitrate presenters and the bitrate
 * manager. Each presenter contract is mapped to its concrete class, which Dagger builds itself.
 * The manager is built here from the application and the preferences manager. AppScope keeps one
 * instance of each binding per component.
 */
package com.zalnono.vanilla.di.module;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.manager.bitrate.BitrateManager;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRateContract;
import com.zalnono.vanilla.ui.downloadbitrate.DownloadBitRatePresenter;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRateContract;
import com.zalnono.vanilla.ui.streamingbitrate.StreamingBitRatePresenter;
import com.zalnono.vanilla.utils.PreferencesManager;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public interface BitrateModule {

    @Binds
    @AppScope
    StreamingBitRateContract.Presenter streamingBitratePresenter(StreamingBitRatePresenter presenter);

    @Binds
    @AppScope
    DownloadBitRateContract.Presenter downloadBitratePresenter(DownloadBitRatePresenter presenter);

    @Provides
    @AppScope
    static BitrateManager provideBitrateManager(final VanillaApplication application, final PreferencesManager preferencesManager) {
        return new BitrateManager(application, preferencesManager);
    }
}
