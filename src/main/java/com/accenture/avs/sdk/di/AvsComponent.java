/*
 * Declares the singleton-scoped object graph built from four modules. Each no-argument getter
 * exposes one shared business object, manager or the host application, so callers fetch
 * dependencies here instead of constructing them.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.contentdiscovery.ContentDiscoveryBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetModule.class, BusinessModule.class, MediaModule.class, EventModule.class})
public interface AvsComponent {
    SessionBO getSessionBo();

    ContentBO getContentBo();

    LiveChannelBO getLiveChannelBo();

    LiveChannelDiscoveryBO getLiveChannelDiscoveryBo();

    ContentDiscoveryBO getContentDiscoveryBo();

    LearnActionBO getLearnActionBo();

    UserBO getUserBo();

    // SessionManager, MediaManager and APIManager are not provided by BusinessModule, so another
    // part of the graph has to bind them. A getter whose type has no binding stops the component
    // from compiling.
    SessionManager getSessionManager();

    MediaManager getMediaManager();

    APIManager getApiManager();

    RequestFactory getRequestFactory();

    ConfigManager getConfigManager();

    AvsAppApi getApplication();

    NetworkService getNetworkService();

    LoggingManager getLoggingManager();

    AVALoggingManager getAvaLoggingManager();

    ComposerApiManager getComposerApiManager();

    RetrofitHttpManager getRetrofitHttpManager();

    EventUseCase getEventUseCase();
}
