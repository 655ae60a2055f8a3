/*
 * Assembles the SDK's object graph. Builder collects four modules and build() checks the required
 * ones and defaults the optional ones; the private constructor then runs initialize(), which turns
 * each module factory into a DoubleCheck provider and passes earlier providers in as inputs.
 * Nothing is built during initialize: the first call to a getter runs the module method,
 * recursively pulls in its dependencies and caches the result. After that every getter returns the
 * same instance for the life of this component.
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
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.ComposerApiManager;
import com.accenture.avs.sdk.net.api.EventService;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAvsComponent implements AvsComponent {
  /**
   * Every provider field is assigned only in initialize(), so they are all null until the
   * constructor returns; the order in which they are assigned there matters, the order of
   * declaration does not.
   */
  private Provider<AvsAppApi> providesAvsApplicationProvider;

  private Provider<ConfigManager> providesConfigManagerProvider;

  private Provider<SessionManager> providesSessionManagerProvider;

  private Provider<APIManager> providesApiManagerProvider;

  private Provider<RetrofitHttpManager> providesRetrofitHttpManagerProvider;

  private Provider<SessionBO> providesSessionBOProvider;

  private Provider<HttpManager> providesHttpManagerProvider;

  private Provider<AVALoggingManager> providesAVALoggingManagerProvider;

  private Provider<LearnActionBO> providesLearnActionBOProvider;

  private Provider<UserBO> providesUserBOProvider;

  private Provider<MediaManager> providesMediaManagerProvider;

  private Provider<LoggingManager> providesLoggingManagerProvider;

  private Provider<EventService> providesEventServiceProvider;

  private Provider<NetworkService> providesNetworkServiceProvider;

  private Provider<RequestFactory> providesRequestFactoryProvider;

  private Provider<EventUseCase> providesEventUseCaseProvider;

  private Provider<ContentBO> providesContentBOProvider;

  private Provider<LiveChannelBO> providesLiveChannelBOProvider;

  private Provider<LiveChannelDiscoveryBO> providesLiveChannelDiscoveryBOProvider;

  private Provider<ContentDiscoveryBO> providesContentDiscoveryBOProvider;

  private Provider<ComposerApiManager> providesComposerApiManagerProvider;

  /**
   * The constructor is reachable only through Builder.build(), which guarantees that
   * businessModule and netModule are non-null before initialize reads them.
   */
  private DaggerAvsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line must come after every provider it passes to create(...), because the field's current
   * value is what the factory stores; moving a line above one of its inputs would hand the factory
   * a null provider and fail on the first get(). For example, RetrofitHttpManager takes config,
   * session manager and SessionBO, so all three are assigned before it.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider runs the wrapped factory at most once and returns the cached instance
    // afterwards; ConfigManager goes first because most later factories take it.
    this.providesConfigManagerProvider = DoubleCheck.provider(BusinessModule_ProvidesConfigManagerFactory.create(builder.businessModule));
    this.providesSessionManagerProvider = DoubleCheck.provider(NetModule_ProvidesSessionManagerFactory.create(builder.netModule));
    this.providesSessionBOProvider = DoubleCheck.provider(BusinessModule_ProvidesSessionBOFactory.create(builder.businessModule));
    this.providesRetrofitHttpManagerProvider = DoubleCheck.provider(NetModule_ProvidesRetrofitHttpManagerFactory.create(builder.netModule, providesConfigManagerProvider, providesSessionManagerProvider, providesSessionBOProvider));
    // HttpManager needs RetrofitHttpManager, and APIManager on the next line needs HttpManager, so
    // these three must keep this relative order.
    this.providesHttpManagerProvider = DoubleCheck.provider(NetModule_ProvidesHttpManagerFactory.create(builder.netModule, providesConfigManagerProvider, providesRetrofitHttpManagerProvider, providesSessionManagerProvider));
    this.providesApiManagerProvider = DoubleCheck.provider(NetModule_ProvidesApiManagerFactory.create(builder.netModule, providesConfigManagerProvider, providesHttpManagerProvider));
    this.providesAVALoggingManagerProvider = DoubleCheck.provider(BusinessModule_ProvidesAVALoggingManagerFactory.create(builder.businessModule, providesConfigManagerProvider));
    this.providesLearnActionBOProvider = DoubleCheck.provider(BusinessModule_ProvidesLearnActionBOFactory.create(builder.businessModule, providesApiManagerProvider, providesConfigManagerProvider));
    // UserBO is assigned after all seven of its inputs and before LoggingManager, RequestFactory,
    // EventUseCase and the business objects that take it.
    this.providesUserBOProvider = DoubleCheck.provider(BusinessModule_ProvidesUserBOFactory.create(builder.businessModule, providesConfigManagerProvider, providesSessionManagerProvider, providesApiManagerProvider, providesRetrofitHttpManagerProvider, providesAVALoggingManagerProvider, providesLearnActionBOProvider, providesSessionBOProvider));
    // The application provider comes from businessModule and feeds MediaManager, NetworkService,
    // RequestFactory and EventUseCase; it has no inputs, so it only needs to precede those.
    this.providesAvsApplicationProvider = DoubleCheck.provider(BusinessModule_ProvidesAvsApplicationFactory.create(builder.businessModule));
    // Uses mediaModule, which build() fills with a default instance if none was set.
    this.providesMediaManagerProvider = DoubleCheck.provider(MediaModule_ProvidesMediaManagerFactory.create(builder.mediaModule, providesAvsApplicationProvider));
    this.providesLoggingManagerProvider = DoubleCheck.provider(BusinessModule_ProvidesLoggingManagerFactory.create(builder.businessModule, providesHttpManagerProvider, providesSessionManagerProvider, providesConfigManagerProvider, providesUserBOProvider));
    this.providesEventServiceProvider = DoubleCheck.provider(NetModule_ProvidesEventServiceFactory.create(builder.netModule, providesRetrofitHttpManagerProvider));
    this.providesNetworkServiceProvider = DoubleCheck.provider(NetModule_ProvidesNetworkServiceFactory.create(builder.netModule, providesAvsApplicationProvider));
    this.providesRequestFactoryProvider = DoubleCheck.provider(NetModule_ProvidesRequestFactoryFactory.create(builder.netModule, providesAvsApplicationProvider, providesUserBOProvider));
    // EventUseCase takes six providers, including RequestFactory and NetworkService, so it has to
    // follow both; eventModule may be a default instance from build().
    this.providesEventUseCaseProvider = DoubleCheck.provider(EventModule_ProvidesEventUseCaseFactory.create(builder.eventModule, providesEventServiceProvider, providesConfigManagerProvider, providesNetworkServiceProvider, providesRequestFactoryProvider, providesUserBOProvider, providesAvsApplicationProvider));
    // ContentBO takes nine providers, among them LoggingManager and EventUseCase, making it one of
    // the last lines that can be assigned.
    this.providesContentBOProvider = DoubleCheck.provider(BusinessModule_ProvidesContentBOFactory.create(builder.businessModule, providesApiManagerProvider, providesSessionManagerProvider, providesConfigManagerProvider, providesMediaManagerProvider, providesLearnActionBOProvider, providesUserBOProvider, providesRetrofitHttpManagerProvider, providesLoggingManagerProvider, providesEventUseCaseProvider));
    this.providesLiveChannelBOProvider = DoubleCheck.provider(BusinessModule_ProvidesLiveChannelBOFactory.create(builder.businessModule, providesApiManagerProvider, providesSessionManagerProvider, providesConfigManagerProvider, providesUserBOProvider, providesLearnActionBOProvider, providesMediaManagerProvider, providesRequestFactoryProvider));
    this.providesLiveChannelDiscoveryBOProvider = DoubleCheck.provider(BusinessModule_ProvidesLiveChannelDiscoveryBOFactory.create(builder.businessModule, providesApiManagerProvider, providesConfigManagerProvider, providesUserBOProvider));
    this.providesContentDiscoveryBOProvider = DoubleCheck.provider(BusinessModule_ProvidesContentDiscoveryBOFactory.create(builder.businessModule, providesApiManagerProvider, providesConfigManagerProvider, providesUserBOProvider));
    this.providesComposerApiManagerProvider = DoubleCheck.provider(NetModule_ProvidesComposerApiManagerFactory.create(builder.netModule, providesRetrofitHttpManagerProvider, providesConfigManagerProvider));
  }

  @Override
  public ConfigManager getConfigManager() {
    return providesConfigManagerProvider.get();
  }

  @Override
  public UserBO getUserBo() {
    // The first call constructs UserBO along with any inputs not yet built: config, session
    // manager, SessionBO, RetrofitHttpManager, HttpManager, APIManager, AVALoggingManager and
    // LearnActionBO.
    return providesUserBOProvider.get();
  }

  @Override
  public ContentBO getContentBo() {
    // The first call can build most of the graph, since ContentBO depends on media, logging and
    // event objects as well as on UserBO.
    return providesContentBOProvider.get();
  }

  @Override
  public SessionBO getSessionBo() {
    // Returns the same SessionBO instance that RetrofitHttpManager and UserBO were given.
    return providesSessionBOProvider.get();
  }

  @Override
  public LearnActionBO getLearnActionBo() {
    return providesLearnActionBOProvider.get();
  }

  @Override
  public LiveChannelBO getLiveChannelBo() {
    return providesLiveChannelBOProvider.get();
  }

  @Override
  public LiveChannelDiscoveryBO getLiveChannelDiscoveryBo() {
    return providesLiveChannelDiscoveryBOProvider.get();
  }

  @Override
  public ContentDiscoveryBO getContentDiscoveryBo() {
    return providesContentDiscoveryBOProvider.get();
  }

  @Override
  public ComposerApiManager getComposerApiManager() {
    return providesComposerApiManagerProvider.get();
  }

  @Override
  public MediaManager getMediaManager() {
    return providesMediaManagerProvider.get();
  }

  @Override
  public AVALoggingManager getAvaLoggingManager() {
    return providesAVALoggingManagerProvider.get();
  }

  @Override
  public APIManager getApiManager() {
    return providesApiManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return providesSessionManagerProvider.get();
  }

  @Override
  public RetrofitHttpManager getRetrofitHttpManager() {
    return providesRetrofitHttpManagerProvider.get();
  }

  @Override
  public LoggingManager getLoggingManager() {
    return providesLoggingManagerProvider.get();
  }

  @Override
  public AvsAppApi getApplication() {
    // Returns the cached application object that the network, request, media and event objects
    // were built with.
    return providesAvsApplicationProvider.get();
  }

  @Override
  public EventUseCase getEventUseCase() {
    return providesEventUseCaseProvider.get();
  }

  @Override
  public NetworkService getNetworkService() {
    return providesNetworkServiceProvider.get();
  }

  @Override
  public RequestFactory getRequestFactory() {
    return providesRequestFactoryProvider.get();
  }

  /**
   * Holds the modules until build(); each setter rejects null at once through checkNotNull, so a
   * missing module can only mean its setter was never called.
   */
  public static final class Builder {
    private NetModule netModule;

    private BusinessModule businessModule;

    private MediaModule mediaModule;

    private EventModule eventModule;

    private Builder() {
    }

    /**
     * businessModule and netModule must be supplied, while mediaModule and eventModule fall back
     * to new instances made with their no-argument constructors.
     */
    public AvsComponent build() {
      if (businessModule == null) {
        // businessModule is checked first, so if both required modules are missing, this message
        // is the one that is thrown.
        throw new IllegalStateException(BusinessModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (mediaModule == null) {
        this.mediaModule = new MediaModule();
      }
      if (eventModule == null) {
        this.eventModule = new EventModule();
      }
      // Each build() call makes a new component with its own providers, so the cached instances
      // are per component even when two components share the same module objects.
      return new DaggerAvsComponent(this);
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder businessModule(BusinessModule businessModule) {
      this.businessModule = Preconditions.checkNotNull(businessModule);
      return this;
    }

    public Builder mediaModule(MediaModule mediaModule) {
      this.mediaModule = Preconditions.checkNotNull(mediaModule);
      return this;
    }

    public Builder eventModule(EventModule eventModule) {
      this.eventModule = Preconditions.checkNotNull(eventModule);
      return this;
    }
  }
}
