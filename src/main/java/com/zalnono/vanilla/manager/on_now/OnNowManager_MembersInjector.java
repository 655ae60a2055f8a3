/*
 * Fills the @Inject fields of an OnNowManager from seven providers. The providers are stored at
 * construction, either directly or through create, and each is asked for a value only when
 * injectMembers runs, so every injection takes whatever its provider returns at that moment.
 * injectMembers writes each field through a static helper that assigns the package-private field
 * directly, which works because this class shares OnNowManager's package. The helpers can also be
 * called alone to set or replace a single dependency.
 */
package com.zalnono.vanilla.manager.on_now;

import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnNowManager_MembersInjector implements MembersInjector<OnNowManager> {
  /**
   * One provider per injected field; none is resolved until injectMembers.
   */
  private final Provider<MediaUseCase> mediaUseCaseProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<LiveChannelBO> liveChannelBOProvider;

  private final Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  /**
   * Only stores the providers; no provider's get is called here.
   */
  public OnNowManager_MembersInjector(
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<UserBO> userBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.userBOProvider = userBOProvider;
    this.liveChannelBOProvider = liveChannelBOProvider;
    this.liveChannelDiscoveryBOProvider = liveChannelDiscoveryBOProvider;
    this.configManagerProvider = configManagerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
  }

  /**
   * Static factory that returns a new injector with the same seven providers, in the same order as
   * the constructor's parameters.
   */
  public static MembersInjector<OnNowManager> create(
      Provider<MediaUseCase> mediaUseCaseProvider,
      Provider<UserBO> userBOProvider,
      Provider<LiveChannelBO> liveChannelBOProvider,
      Provider<LiveChannelDiscoveryBO> liveChannelDiscoveryBOProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider) {
    return new OnNowManager_MembersInjector(
        mediaUseCaseProvider,
        userBOProvider,
        liveChannelBOProvider,
        liveChannelDiscoveryBOProvider,
        configManagerProvider,
        requestFactoryProvider,
        authenticationUseCaseProvider);
  }

  /**
   * The instance must be non-null, since every helper dereferences it.
   */
  @Override
  public void injectMembers(OnNowManager instance) {
    // Each provider is queried once per call and the assignments do not depend on one another, so
    // a failing provider leaves earlier fields already set and later ones untouched.
    injectMediaUseCase(instance, mediaUseCaseProvider.get());
    injectUserBO(instance, userBOProvider.get());
    injectLiveChannelBO(instance, liveChannelBOProvider.get());
    injectLiveChannelDiscoveryBO(instance, liveChannelDiscoveryBOProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectRequestFactory(instance, requestFactoryProvider.get());
    injectAuthenticationUseCase(instance, authenticationUseCaseProvider.get());
  }

  /**
   * Direct field write with no null check; the same pattern holds for the six helpers below.
   */
  public static void injectMediaUseCase(OnNowManager instance, MediaUseCase mediaUseCase) {
    instance.mediaUseCase = mediaUseCase;
  }

  public static void injectUserBO(OnNowManager instance, UserBO userBO) {
    instance.userBO = userBO;
  }

  public static void injectLiveChannelBO(OnNowManager instance, LiveChannelBO liveChannelBO) {
    instance.liveChannelBO = liveChannelBO;
  }

  public static void injectLiveChannelDiscoveryBO(
      OnNowManager instance, LiveChannelDiscoveryBO liveChannelDiscoveryBO) {
    instance.liveChannelDiscoveryBO = liveChannelDiscoveryBO;
  }

  public static void injectConfigManager(OnNowManager instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectRequestFactory(OnNowManager instance, RequestFactory requestFactory) {
    instance.requestFactory = requestFactory;
  }

  public static void injectAuthenticationUseCase(
      OnNowManager instance, AuthenticationUseCase authenticationUseCase) {
    // Like the other helpers it only replaces the field, so calling it after injectMembers
    // overrides the injected value.
    instance.authenticationUseCase = authenticationUseCase;
  }
}
