/*
 * Supplies a SessionUseCase by passing a SessionService and a ConfigManager to
 * UseCasesModule.providesSessionUseCase. Providers are stored at construction and resolved only
 * inside get(), which calls the module method again each time. The proxy method does the same work
 * with instances the caller already holds.
 */
package com.zalnono.vanilla.di;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.interactors.session.SessionUseCase;
import com.zalnono.vanilla.net.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCasesModule_ProvidesSessionUseCaseFactory implements Factory<SessionUseCase> {
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public UseCasesModule_ProvidesSessionUseCaseFactory(
      Provider<SessionService> sessionServiceProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public SessionUseCase get() {
    // sessionServiceProvider is asked first, then configManagerProvider. A null from the module
    // method throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        UseCasesModule.providesSessionUseCase(
            sessionServiceProvider.get(), configManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UseCasesModule_ProvidesSessionUseCaseFactory create(
      Provider<SessionService> sessionServiceProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new UseCasesModule_ProvidesSessionUseCaseFactory(
        sessionServiceProvider, configManagerProvider);
  }

  /** Proxies {@link UseCasesModule#providesSessionUseCase(SessionService, ConfigManager)}. */
  public static SessionUseCase proxyProvidesSessionUseCase(
      SessionService sessionService, ConfigManager configManager) {
    // Uses the same null check as get(), so both paths reject a null use case in the same way.
    return Preconditions.checkNotNull(
        UseCasesModule.providesSessionUseCase(sessionService, configManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
