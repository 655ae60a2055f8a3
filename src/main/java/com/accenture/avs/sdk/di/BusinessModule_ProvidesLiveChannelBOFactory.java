/*
 * Produces LiveChannelBO from seven collaborators: the API, session, config and media managers,
 * UserBO, LearnActionBO and a RequestFactory. The instance path defers every lookup to get(),
 * while the static proxy takes objects that are already built. Both end in
 * BusinessModule.providesLiveChannelBO and reject a null return.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesLiveChannelBOFactory implements Factory<LiveChannelBO> {
  private final BusinessModule module;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<LearnActionBO> learnActionBOProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  /**
   * RequestFactory is the only input here that the ContentBO factory does not also take.
   * LiveChannelBO needs no RetrofitHttpManager, LoggingManager or EventUseCase.
   */
  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Parameters follow the order of providesLiveChannelBO, where UserBO, LearnActionBO and
   * MediaManager appear in the reverse of their order in providesContentBO.
   */
  public BusinessModule_ProvidesLiveChannelBOFactory(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<LearnActionBO> learnActionBOProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.userBOProvider = userBOProvider;
    this.learnActionBOProvider = learnActionBOProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  /**
   * Providers are queried left to right, from APIManager through RequestFactory, on every call.
   * With singleton-scoped providers the repeated lookups still yield the same collaborators, but
   * this method itself builds a new LiveChannelBO each time.
   */
  @Override
  public LiveChannelBO get() {
    return Preconditions.checkNotNull(
        module.providesLiveChannelBO(
            apiManagerProvider.get(),
            sessionManagerProvider.get(),
            configManagerProvider.get(),
            userBOProvider.get(),
            learnActionBOProvider.get(),
            mediaManagerProvider.get(),
            requestFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking identical arguments.
   */
  public static BusinessModule_ProvidesLiveChannelBOFactory create(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<UserBO> userBOProvider,
      Provider<LearnActionBO> learnActionBOProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new BusinessModule_ProvidesLiveChannelBOFactory(
        module,
        apiManagerProvider,
        sessionManagerProvider,
        configManagerProvider,
        userBOProvider,
        learnActionBOProvider,
        mediaManagerProvider,
        requestFactoryProvider);
  }

  /**
   * For example, if providesLiveChannelBO returned null, this would throw NullPointerException
   * with the message below instead of returning it.
   */
  public static LiveChannelBO proxyProvidesLiveChannelBO(
      BusinessModule instance,
      APIManager apiManager,
      SessionManager sessionManager,
      ConfigManager configManager,
      UserBO userBO,
      LearnActionBO learnActionBO,
      MediaManager mediaManager,
      RequestFactory requestFactory) {
    return Preconditions.checkNotNull(
        instance.providesLiveChannelBO(
            apiManager,
            sessionManager,
            configManager,
            userBO,
            learnActionBO,
            mediaManager,
            requestFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
