/*
 * Constructs ContentBO by resolving nine dependencies from their providers and handing them to
 * BusinessModule.providesContentBO, then rejects a null result. The constructor and create only
 * store the providers, so nothing is built until get() runs. The static proxy method performs the
 * same build from ready-made objects when the caller already holds them.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusinessModule_ProvidesContentBOFactory implements Factory<ContentBO> {
  private final BusinessModule module;

  /**
   * Each provider field matches one parameter of providesContentBO by type. Because all nine types
   * differ, a mismatched pairing fails to compile rather than passing the wrong object.
   */
  private final Provider<APIManager> apiManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<LearnActionBO> learnActionBOProvider;

  private final Provider<UserBO> userBOProvider;

  private final Provider<RetrofitHttpManager> retrofitHttpManagerProvider;

  private final Provider<LoggingManager> loggingManagerProvider;

  private final Provider<EventUseCase> eventUseCaseProvider;

  /**
   * No null checks are made here. A null provider shows up only as a NullPointerException when
   * get() dereferences it.
   */
  public BusinessModule_ProvidesContentBOFactory(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<LearnActionBO> learnActionBOProvider,
      Provider<UserBO> userBOProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider) {
    this.module = module;
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.learnActionBOProvider = learnActionBOProvider;
    this.userBOProvider = userBOProvider;
    this.retrofitHttpManagerProvider = retrofitHttpManagerProvider;
    this.loggingManagerProvider = loggingManagerProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in parameter order,
   * APIManager first and EventUseCase last. LearnActionBO is requested before UserBO, and building
   * UserBO itself needs LearnActionBO, so only a singleton-scoped LearnActionBO provider hands
   * both the same instance. Each call repeats all nine lookups and the module call.
   */
  @Override
  public ContentBO get() {
    return Preconditions.checkNotNull(
        module.providesContentBO(
            apiManagerProvider.get(),
            sessionManagerProvider.get(),
            configManagerProvider.get(),
            mediaManagerProvider.get(),
            learnActionBOProvider.get(),
            userBOProvider.get(),
            retrofitHttpManagerProvider.get(),
            loggingManagerProvider.get(),
            eventUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same ten arguments in the same order.
   */
  public static BusinessModule_ProvidesContentBOFactory create(
      BusinessModule module,
      Provider<APIManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<LearnActionBO> learnActionBOProvider,
      Provider<UserBO> userBOProvider,
      Provider<RetrofitHttpManager> retrofitHttpManagerProvider,
      Provider<LoggingManager> loggingManagerProvider,
      Provider<EventUseCase> eventUseCaseProvider) {
    return new BusinessModule_ProvidesContentBOFactory(
        module,
        apiManagerProvider,
        sessionManagerProvider,
        configManagerProvider,
        mediaManagerProvider,
        learnActionBOProvider,
        userBOProvider,
        retrofitHttpManagerProvider,
        loggingManagerProvider,
        eventUseCaseProvider);
  }

  /**
   * Skips the providers entirely: the caller passes finished objects and still gets the null check
   * on the module's return value.
   */
  public static ContentBO proxyProvidesContentBO(
      BusinessModule instance,
      APIManager apiManager,
      SessionManager sessionManager,
      ConfigManager configManager,
      MediaManager mediaManager,
      LearnActionBO learnActionBO,
      UserBO userBO,
      RetrofitHttpManager retrofitHttpManager,
      LoggingManager loggingManager,
      EventUseCase eventUseCase) {
    return Preconditions.checkNotNull(
        instance.providesContentBO(
            apiManager,
            sessionManager,
            configManager,
            mediaManager,
            learnActionBO,
            userBO,
            retrofitHttpManager,
            loggingManager,
            eventUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
