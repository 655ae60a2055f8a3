/*
 * Builds EventUseCase instances for the dependency graph by resolving six dependencies from their
 * providers and handing them to EventModule.providesEventUseCase. create() or the constructor only
 * stores the module and providers. Each get() resolves all six providers again and calls the
 * module method, and this class keeps no result between calls. proxyProvidesEventUseCase makes the
 * same module call for callers that already hold resolved dependencies. Both paths turn a null
 * module result into a NullPointerException with a fixed message.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.api.EventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventModule_ProvidesEventUseCaseFactory implements Factory<EventUseCase> {
  /**
   * Module whose providesEventUseCase builds the use case; it is kept so that every get() can call
   * it again.
   */
  private final EventModule module;

  /**
   * This provider and the ones below are only resolved inside get(), so none of these dependencies
   * has to exist when the factory is built.
   */
  private final Provider<EventService> eventServiceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<AvsAppApi> avsAppApiProvider;

  public EventModule_ProvidesEventUseCaseFactory(
      EventModule module,
      Provider<EventService> eventServiceProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<UserBO> userBOProvider,
      Provider<AvsAppApi> avsAppApiProvider) {
    // Only stores references; no provider is called and no argument is checked here.
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.configManagerProvider = configManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.userBOProvider = userBOProvider;
    this.avsAppApiProvider = avsAppApiProvider;
  }

  @Override
  public EventUseCase get() {
    // Java evaluates arguments left to right, so eventServiceProvider is resolved first and
    // avsAppApiProvider last. If any provider throws, the module method is never reached. A null
    // return from the module throws NullPointerException rather than being handed to the caller.
    return Preconditions.checkNotNull(
        module.providesEventUseCase(
            eventServiceProvider.get(),
            configManagerProvider.get(),
            networkServiceProvider.get(),
            requestFactoryProvider.get(),
            userBOProvider.get(),
            avsAppApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventModule_ProvidesEventUseCaseFactory create(
      EventModule module,
      Provider<EventService> eventServiceProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<UserBO> userBOProvider,
      Provider<AvsAppApi> avsAppApiProvider) {
    // Equivalent to calling the constructor directly; it exists as a static entry point that takes
    // the same seven arguments.
    return new EventModule_ProvidesEventUseCaseFactory(
        module,
        eventServiceProvider,
        configManagerProvider,
        networkServiceProvider,
        requestFactoryProvider,
        userBOProvider,
        avsAppApiProvider);
  }

  public static EventUseCase proxyProvidesEventUseCase(
      EventModule instance,
      EventService eventService,
      ConfigManager configManager,
      NetworkService networkService,
      RequestFactory requestFactory,
      UserBO userBO,
      AvsAppApi avsAppApi) {
    // Same null check as get(), but the dependencies are passed in already resolved, so no
    // provider is involved.
    return Preconditions.checkNotNull(
        instance
            .providesEventUseCase(
                eventService, configManager, networkService, requestFactory, userBO, avsAppApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
