/*
 * Supplies the application object and a few app-wide singletons to the graph. Because the module
 * holds the application it receives in its constructor, the component can only be built with an
 * AppModule instance passed in.
 */
package com.zalnono.vanilla.di;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.scope.AppScope;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.utils.rx.AppSchedulerProvider;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final VanillaApplication application;

    public AppModule(VanillaApplication application) {
        this.application = application;
    }

    @Provides
    @AppScope
    VanillaApplication providesVanillaApplication() {
        return application;
    }


    @Provides
    @AppScope
    LocalBroadcastManager providesLocalBroadcastManager() {
        // LocalBroadcastManager.getInstance already returns one process-wide instance. The scope
        // here only caches that instance inside the graph.
        return LocalBroadcastManager.getInstance(application);
    }

    @Provides
    @AppScope
    ScheduledEventsSource providesScheduledEventsSource() {
        // Built with new inside an @AppScope method, so one ScheduledEventsSource is shared across
        // the component.
        return new ScheduledEventsSource();
    }

    @Provides
    @AppScope
    SchedulerProvider getSchedulerProvider() {
        return new AppSchedulerProvider();
    }

}
