/*
 * Declares how the networking layer is assembled. A SessionManager is built over the cookie store
 * given to the constructor. A RetrofitHttpManager combines it with ConfigManager and SessionBO.
 * HttpManager, APIManager, ComposerApiManager and EventService are layered on that
 * RetrofitHttpManager. NetworkService and RequestFactory draw on AvsAppApi for its context and
 * tablet flag. Every method is @Singleton, so within one component each type is built once and
 * shared; HttpManager and RetrofitHttpManager therefore receive the same SessionManager.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.NetworkServiceImpl;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.EventService;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.net.util.AVSCookieStore;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NetModule {

    /**
     * The only state this module holds; it reaches the graph solely through
     * providesSessionManager.
     */
    private final AVSCookieStore storage;

    public NetModule(AVSCookieStore storage) {
        this.storage = storage;
    }

    @Provides
    @Singleton
    ComposerApiManager providesComposerApiManager(final RetrofitHttpManager retrofitHttpManager, final ConfigManager configManager) {
        return new ComposerApiManager(retrofitHttpManager, configManager);
    }

    @Provides
    @Singleton
    SessionManager providesSessionManager() {
        // Takes no graph dependencies, so the cookie store passed to the constructor is its only
        // input.
        return new SessionManager(storage);
    }

    @Provides
    @Singleton
    RetrofitHttpManager providesRetrofitHttpManager(final ConfigManager configManager, SessionManager sessionManager, SessionBO sessionBO) {
        return new RetrofitHttpManager(configManager, sessionManager, sessionBO);
    }

    @Provides
    @Singleton
    HttpManager providesHttpManager(final ConfigManager configManager, final RetrofitHttpManager retrofitHttpManager, SessionManager sessionManager) {
        return new HttpManager(configManager, retrofitHttpManager, sessionManager);
    }

    @Provides
    @Singleton
    APIManager providesApiManager(final ConfigManager configManager, final HttpManager httpManager) {
        return new APIManager(configManager, httpManager);
    }

    @Provides
    @Singleton
    EventService providesEventService(final RetrofitHttpManager retrofitHttpManager) {
        // Not constructed here; the service is obtained from RetrofitHttpManager.createService by
        // passing the interface class.
        return retrofitHttpManager.createService(EventService.class);
    }

    @Provides
    @Singleton
    NetworkService providesNetworkService(AvsAppApi avsAppApi) {
        return new NetworkServiceImpl(avsAppApi.getContext());
    }

    @Provides
    @Singleton
    RequestFactory providesRequestFactory(AvsAppApi avsAppApi, UserBO userBO) {
        // The tablet flag is a primitive read once, when the singleton is built, so the
        // RequestFactory keeps that value.
        boolean isTablet = avsAppApi.isTablet();
        return new RequestFactory(userBO, isTablet);
    }

}
