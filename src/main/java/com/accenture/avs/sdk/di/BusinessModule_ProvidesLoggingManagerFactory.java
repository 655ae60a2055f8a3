/*
 * Supplies a LoggingManager by fetching an HttpManager, a SessionManager, a ConfigManager and a
 * UserBO from providers and passing them to BusinessModule.providesLoggingManager.
 * DaggerAvsComponent builds this factory through create(...) with its cached providers and wraps
 * it in DoubleCheck, so the module method runs once per component. The static proxy method takes
 * the four instances directly and applies the same non-null check.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesLoggingManagerFactory implements Factory<LoggingManager> {
  private final BusinessModule module;

  private final Provider<HttpManager> httpManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * The UserBO provider ties this manager to the user graph, so the first get() here also builds
   * UserBO and everything UserBO needs if they do not exist yet.
   */
  private final Provider<UserBO> userBOProvider;

  public BusinessModule_ProvidesLoggingManagerFactory(BusinessModule module,
      Provider<HttpManager> httpManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigManager> configManagerProvider, Provider<UserBO> userBOProvider) {
    this.module = module;
    this.httpManagerProvider = httpManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.userBOProvider = userBOProvider;
  }

  @Override
  public LoggingManager get() {
    // Arguments are resolved left to right; a null from providesLoggingManager raises
    // NullPointerException with the message rather than reaching callers.
    return Preconditions.checkNotNull(
        module.providesLoggingManager(httpManagerProvider.get(), sessionManagerProvider.get(), configManagerProvider.get(), userBOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and providers; nothing is built until get() is called.
   */
  public static BusinessModule_ProvidesLoggingManagerFactory create(BusinessModule module,
      Provider<HttpManager> httpManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigManager> configManagerProvider, Provider<UserBO> userBOProvider) {
    return new BusinessModule_ProvidesLoggingManagerFactory(module, httpManagerProvider, sessionManagerProvider, configManagerProvider, userBOProvider);
  }

  /**
   * Same construction as get() but with caller-supplied instances, so no provider caching is
   * involved.
   */
  public static LoggingManager proxyProvidesLoggingManager(BusinessModule instance,
      HttpManager httpManager, SessionManager sessionManager, ConfigManager configManager,
      UserBO userBO) {
    return Preconditions.checkNotNull(
        instance.providesLoggingManager(httpManager, sessionManager, configManager, userBO), "Cannot return null from a non-@Nullable @Provides method");
  }
}
