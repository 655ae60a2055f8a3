/*
 * Supplies the business objects, configuration and logging managers from one host application
 * passed in at construction, each as a one-per-component singleton. The provides methods form a
 * chain: ConfigManager and the application feed LearnActionBO and AVALoggingManager, and those
 * plus SessionBO feed UserBO. UserBO in turn feeds the content, live-channel, discovery and
 * logging objects. Dagger works out this build order from the parameters, so a new parameter
 * pointing back up the chain would create a cycle the graph cannot build.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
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
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BusinessModule {

    /**
     * Held for the module's lifetime and shared by UserBO, ConfigManager, AVALoggingManager and
     * the AvsAppApi binding. A null here surfaces later as a NullPointerException from the
     * AvsAppApi factory.
     */
    private final AvsAppApi application;

    public BusinessModule(AvsAppApi application) {
        this.application = application;
    }

    /**
     * UserBO sits in the middle of the graph: it needs LearnActionBO and SessionBO first, and
     * ContentBO, LiveChannelBO, both discovery objects and LoggingManager all wait on it.
     */
    @Provides
    @Singleton
    UserBO providesUserBO(ConfigManager configManager, SessionManager sessionManager, APIManager apiManager, RetrofitHttpManager retrofitHttpManager, AVALoggingManager avaLoggingManager, LearnActionBO learnActionBO, SessionBO sessionBO) {
        return new UserBO(application, configManager, sessionManager, apiManager, retrofitHttpManager, avaLoggingManager, learnActionBO, sessionBO);
    }

    @Provides
    @Singleton
    ContentBO providesContentBO(APIManager apiManager, SessionManager sessionManager, ConfigManager configManager, MediaManager mediaManager, LearnActionBO learnActionBO, UserBO userBO, RetrofitHttpManager retrofitHttpManager, LoggingManager loggingManager, EventUseCase eventUseCase) {
        return new ContentBO(apiManager, sessionManager, configManager, mediaManager, learnActionBO, userBO, retrofitHttpManager, loggingManager, eventUseCase);
    }

    /**
     * SessionBO takes no inputs, so among the business objects here it is the only one that can be
     * built before anything else.
     */
    @Provides
    @Singleton
    SessionBO providesSessionBO() {
        return new SessionBO();
    }

    @Provides
    @Singleton
    LiveChannelBO providesLiveChannelBO(APIManager apiManager, SessionManager sessionManager, ConfigManager configManager, UserBO userBO, LearnActionBO learnActionBO, MediaManager mediaManager, RequestFactory requestFactory) {
        return new LiveChannelBO(apiManager, sessionManager, configManager, userBO, learnActionBO, mediaManager, requestFactory);
    }

    @Provides
    @Singleton
    LiveChannelDiscoveryBO providesLiveChannelDiscoveryBO(APIManager apiManager, ConfigManager configManager, UserBO userBO) {
        return new LiveChannelDiscoveryBO(apiManager, configManager, userBO);
    }

    @Provides
    @Singleton
    ContentDiscoveryBO providesContentDiscoveryBO(APIManager apiManager, ConfigManager configManager, UserBO userBO) {
        return new ContentDiscoveryBO(apiManager, configManager, userBO);
    }

    @Provides
    @Singleton
    LearnActionBO providesLearnActionBO(APIManager apiManager, ConfigManager configManager) {
        return new LearnActionBO(apiManager, configManager);
    }

    @Provides
    @Singleton
    ConfigManager providesConfigManager() {
        return new ConfigManager(application);
    }

    /**
     * Binds LoggingManagerImpl behind the LoggingManager interface, so anything that asks for
     * LoggingManager receives this one singleton.
     */
    @Provides
    @Singleton
    LoggingManager providesLoggingManager(HttpManager httpManager, SessionManager sessionManager, ConfigManager configManager, UserBO userBO) {
        return new LoggingManagerImpl(httpManager, sessionManager, configManager, userBO);
    }

    @Provides
    @Singleton
    AVALoggingManager providesAVALoggingManager(ConfigManager configManager) {
        return new AVALoggingManager(application, configManager);
    }

    /**
     * Returns the constructor argument as-is, which makes the host application injectable without
     * creating a new object.
     */
    @Provides
    @Singleton
    AvsAppApi providesAvsApplication() {
        return application;
    }

}
