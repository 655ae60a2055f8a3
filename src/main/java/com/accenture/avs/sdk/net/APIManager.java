package com.accenture.avs.sdk.net;

import com.accenture.avs.sdk.net.api.ChannelAPI;
import com.accenture.avs.sdk.net.api.ContentAPI;
import com.accenture.avs.sdk.net.api.GenericAPI;
import com.accenture.avs.sdk.net.api.LearnActionAPI;
import com.accenture.avs.sdk.net.api.NotificationAPI;
import com.accenture.avs.sdk.net.api.RecommendationAPI;
import com.accenture.avs.sdk.net.api.SessionAPI;
import com.accenture.avs.sdk.net.api.TransactionAPI;
import com.accenture.avs.sdk.net.api.UserAPI;

/**
 * API Manager is the entry point of the whole API package
 * It contains all sub-packages and implements a Facade centered around the sub-packages
 */
public class APIManager {

    private static APIManager instance;
    private final NotificationAPI notificationAPI = new NotificationAPI();
    private final GenericAPI genericAPI = new GenericAPI();

    /**
     * ContentAPI
     */
    private final ContentAPI contentAPI;
    /**
     * UserAPI
     */
    private final UserAPI userAPI;
    /**
     * SessionAPI
     */
    private final SessionAPI sessionAPI;
    /**
     * TransactionAPI
     */
    private final TransactionAPI transactionAPI;
    /**
     * ChannelAPI
     */
    private final ChannelAPI channelAPI;
    /**
     * RecommendationAPI
     */
    private final RecommendationAPI recommendationAPI;
    /**
     * LearnActionAPI
     */
    private final LearnActionAPI learnActionAPI;

    /**
     * Instantiates a new API manager.
     *
     * @param configManager the config manager
     * @param httpManager   the http manager
     */
    public APIManager(ConfigManager configManager, HttpManager httpManager) {
        instance = this;
        // All sub-APIs are built eagerly and share the same ConfigManager and HttpManager
        // instances, so they all see the same configuration and HTTP setup. The manager is fully
        // built after construction, and each getter returns the same single instance on every
        // call, so state held inside a sub-API is shared by every caller that obtains it here.
        this.contentAPI = new ContentAPI(configManager, httpManager);
        this.userAPI = new UserAPI(configManager,httpManager);
        this.sessionAPI = new SessionAPI(configManager,httpManager);
        this.transactionAPI = new TransactionAPI(configManager,httpManager);
        this.channelAPI = new ChannelAPI(configManager,httpManager);
        this.recommendationAPI = new RecommendationAPI(configManager, httpManager) ;
        this.learnActionAPI = new LearnActionAPI(configManager, httpManager) ;
    }
    /**
     * @return the content API
     */
    public ContentAPI getContentAPI() {
        return contentAPI;
    }

    /**
     * @return the user API
     */
    public UserAPI getUserAPI() {
        return userAPI;
    }

    /**
     * @return the session API
     */
    public SessionAPI getSessionAPI() {
        return sessionAPI;
    }

    /**
     * @return the transaction API
     */
    public TransactionAPI getTransactionAPI() {
        return transactionAPI;
    }


    public ChannelAPI getChannelAPI() { return channelAPI; }


    /**
     * @return the recommendation API
     */
    public RecommendationAPI getRecommendationAPI() { return recommendationAPI; }

    /**
     * @return the learn action API
     */
    public LearnActionAPI getLearnActionAPI() { return learnActionAPI; }

    public NotificationAPI getNotificationAPI() { return notificationAPI; }

    public GenericAPI getGenericAPI() { return genericAPI; }

    /**
     * The most recently constructed manager, as with ConfigManager.getInstance().
     */
    public static APIManager getInstance() { return instance; }
}
