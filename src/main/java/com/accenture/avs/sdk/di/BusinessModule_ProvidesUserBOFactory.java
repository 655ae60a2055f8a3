/*
 * Builds the UserBO, the object most other business objects and managers depend on, from seven
 * dependencies resolved through providers and passed to BusinessModule.providesUserBO. The
 * component creates this factory with its DoubleCheck providers and wraps it again, so the first
 * get() constructs UserBO once and, transitively, any of the seven inputs not yet built. A static
 * proxy method does the same call with explicit instances. Both paths reject a null result with
 * NullPointerException.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesUserBOFactory implements Factory<UserBO> {
  private final BusinessModule module;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<APIManager> apiManagerProvider;

  /**
   * Supplies the Retrofit-based HTTP manager; in the component this is the same cached instance
   * that HttpManager and APIManager are built from.
   */
  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  /**
   * Yields an AVALoggingManager despite the field name; the component feeds it from its
   * AVALoggingManager provider, not from the analytics LoggingManager, which itself depends on
   * UserBO.
   */
  private final Provider<AVALoggingManager> loggingManagerProvider;

  /**
   * The LearnActionBO provider is backed by APIManager and ConfigManager in the component, so
   * resolving it can trigger construction of the network stack.
   */
  private final Provider<LearnActionBO> learnActionBOProvider;

  /**
   * Shares the one SessionBO instance that RetrofitHttpManager also receives in the component.
   */
  private final Provider<SessionBO> sessionBOProvider;

  public BusinessModule_ProvidesUserBOFactory(BusinessModule module,
      Provider<ConfigManager> configManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<AVALoggingManager> loggingManagerProvider,
      Provider<LearnActionBO> learnActionBOProvider, Provider<SessionBO> sessionBOProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.learnActionBOProvider = learnActionBOProvider;
    this.sessionBOProvider = sessionBOProvider;
  }

  @Override
  public UserBO get() {
    // Arguments are resolved left to right in the module method's parameter order; each backing
    // provider returns its cached instance after the first call, and a null UserBO from the module
    // throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.providesUserBO(configManagerProvider.get(), sessionManagerProvider.get(), apiManagerProvider.get(), retrofitHttpManagerProvider.get(), loggingManagerProvider.get(), learnActionBOProvider.get(), sessionBOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only captures the module and the seven providers; construction is deferred until get().
   */
  public static BusinessModule_ProvidesUserBOFactory create(BusinessModule module,
      Provider<ConfigManager> configManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<APIManager> apiManagerProvider, Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<AVALoggingManager> loggingManagerProvider,
      Provider<LearnActionBO> learnActionBOProvider, Provider<SessionBO> sessionBOProvider) {
    return new BusinessModule_ProvidesUserBOFactory(module, configManagerProvider, sessionManagerProvider, apiManagerProvider, retrofitHttpManagerProvider, loggingManagerProvider, learnActionBOProvider, sessionBOProvider);
  }

  /**
   * Lets a caller build a UserBO from explicit instances, bypassing provider caching, with the
   * same non-null check.
   */
  public static UserBO proxyProvidesUserBO(BusinessModule instance, ConfigManager configManager,
      SessionManager sessionManager, APIManager apiManager,
      RetrofitHttpManager retrofitHttpManager, AVALoggingManager loggingManager,
      LearnActionBO learnActionBo, SessionBO sessionBO) {
    return Preconditions.checkNotNull(
        instance.providesUserBO(configManager, sessionManager, apiManager, retrofitHttpManager, loggingManager, learnActionBo, sessionBO), "Cannot return null from a non-@Nullable @Provides method");
  }
}
