/*
 * Supplies the EventUseCase: the @Provides method receives six dependencies from the component,
 * reads the application's build version name and constructs an EventUseCaseImpl with them.
 * DaggerAvsComponent wraps this method's factory in DoubleCheck, so it runs once per component.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.event.EventUseCaseImpl;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.EventService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class EventModule {


    @Provides
    @Singleton
    EventUseCase providesEventUseCase(
            EventService eventService,
            ConfigManager configManager,
            NetworkService networkService,
            RequestFactory requestFactory,
            UserBO userBO,
            AvsAppApi avsApplication) {
        // The version name is read once, when the use case is built, and passed separately
        // alongside the application object itself.
        String appVersion = avsApplication.getBuildVersionName();
        return new EventUseCaseImpl(eventService, configManager, networkService, requestFactory, userBO, appVersion, avsApplication);
    }
}
